package com.evtenor.mysafetipin.services;

/**
 * One server answer as the older services read it: whether it was accepted, its JSON body, the error
 * text when it was not, and a type that the caller sets (the local row id of what was sent).
 */
public class CloudResponse
{
    private int type;
    private boolean status;
    private String json;
    private String error;

    public CloudResponse()
    {
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

    public String getJson()
    {
        return json;
    }

    public void setJson(String json)
    {
        this.json = json;
    }

    public String getError()
    {
        return error;
    }

    public void setError(String error)
    {
        this.error = error;
    }
}
