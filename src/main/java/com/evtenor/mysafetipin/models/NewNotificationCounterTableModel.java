/*
 * Holds the counter table's one row as two ints, id and counter, set and read through plain
 * accessors with no bounds or checks.
 */
package com.evtenor.mysafetipin.models;

/**
 * The single row of AuditDataSource's NotificationCounter table
 * (AuditHelper.IAuditData.INotificationCounter).
 */
public class NewNotificationCounterTableModel
{
    private int id;
    private int counter;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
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
