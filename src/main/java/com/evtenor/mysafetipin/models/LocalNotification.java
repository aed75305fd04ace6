/*
 * Mirrors one saved notification as mutable fields that are filled from a table row and read back
 * for the list. Nothing is computed or checked here.
 */
package com.evtenor.mysafetipin.models;

/**
 * One row of AuditDataSource's INotificationSafety table (AuditHelper.IAuditData.ISavedNotifications):
 * a notification the app raised itself, kept for the notification list.
 */
public class LocalNotification
{
    /**
     * id and localDbId are two separate ints, and nothing in this class ties one to the other, so
     * each has to be set on its own.
     */
    private int id;
    /**
     * Position and score are kept as text, exactly as stored, so callers convert them when they
     * need numbers.
     */
    private String lat;
    private String lng;
    private String type;
    private String place;
    private String safetyScore;
    private String user;
    /**
     * read starts false for a new object, so a notification counts as unread until setRead(true)
     * is called.
     */
    private boolean read;
    /**
     * timestamp reads 0 if it was never set.
     */
    private long timestamp;
    private int localDbId;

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

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getPlace()
    {
        return place;
    }

    public void setPlace(String place)
    {
        this.place = place;
    }

    public String getSafetyScore()
    {
        return safetyScore;
    }

    public void setSafetyScore(String safetyScore)
    {
        this.safetyScore = safetyScore;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public boolean isRead()
    {
        return read;
    }

    public void setRead(boolean read)
    {
        this.read = read;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public int getLocalDbId()
    {
        return localDbId;
    }

    public void setLocalDbId(int localDbId)
    {
        this.localDbId = localDbId;
    }
}
