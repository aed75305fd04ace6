package com.evtenor.mysafetipin.models;

/**
 * One row of AuditDataSource's Location table (AuditHelper.IAuditData.ILocation): a place the user
 * was at, and how often.
 */
public class NewLocationTableModel
{
    private int id;
    private String lat;
    private String lng;
    private int counter;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getLat()
    {
        return lat;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public String getLng()
    {
        return lng;
    }

    public void setLng(String lng)
    {
        this.lng = lng;
    }

    public int getCounter()
    {
        return counter;
    }

    public void setCounter(int counter)
    {
        this.counter = counter;
    }
}
