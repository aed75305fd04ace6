package com.evtenor.mysafetipin.models;

/**
 * The single row of AuditDataSource's ReInitialisation table
 * (AuditHelper.IAuditData.IReInitialisation); its date is stored in the column named counter.
 */
public class ReInitialisationModel
{
    private int id;
    private String date;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }
}
