package com.evtenor.mysafetipin.models;

/**
 * One share target in ShareActivity's list: its name and its icon.
 */
public class ShareModel
{
    private String name;
    private int resourceId;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(int resourceId)
    {
        this.resourceId = resourceId;
    }
}
