package com.evtenor.mysafetipin.models;

/**
 * One row of AuditDataSource's Notification table (AuditHelper.IAuditData.INotification): a day on
 * which a new-place notification was shown.
 */
public class NewNotificationTableModel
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
