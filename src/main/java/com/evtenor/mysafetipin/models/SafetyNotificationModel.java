/*
 * Mirrors one row of the safety-notification table as mutable fields. The row is filled once and
 * its state is read back by callers; there is no logic here.
 */
package com.evtenor.mysafetipin.models;

/**
 * One row of AuditDataSource's INotificationForSafety table
 * (AuditHelper.IAuditData.INotificationForSafety): an unsafe-place notification and its state.
 */
public class SafetyNotificationModel
{
    private int id;
    private String lat;
    private String lng;
    private String date;
    /**
     * status is a plain int, and this class gives its values no meaning and checks none.
     */
    private int status;
    /**
     * sortingValue is kept apart from date, and nothing here derives one from the other, so both
     * have to be set.
     */
    private long sortingValue;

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

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public long getSortingValue()
    {
        return sortingValue;
    }

    public void setSortingValue(long sortingValue)
    {
        this.sortingValue = sortingValue;
    }
}
