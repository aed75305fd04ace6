/*
 * Carries one notification-list row as mutable fields. The same type serves server items,
 * device-kept items and header rows, which the local and head flags tell apart. Identity rests on
 * id alone through equals and hashCode, so sets and lookups such as indexOf treat rows with
 * matching ids as one row. Every other field is stored as given, with no checks.
 */
package com.evtenor.mysafetipin.models;

/**
 * A notification: one from the server (ParseUtil.parseNotifications), one kept on the device (local, made from a
 * LocalNotification), or a section header row of the list. Two are the same notification when their ids are equal.
 */
public class NotificationModel
{
    private String id;
    private String sender_user_id;
    private String name;
    private String contact;
    private String type;
    private String place_name;
    private String place_address;
    private String lat;
    private String lng;
    private String safetyScore;
    private String created_time;
    /**
     * created_time_millis is kept next to the text created_time, and nothing here derives one from
     * the other, so whoever fills the row has to set both to keep them in step.
     */
    private long created_time_millis;
    private int contentId;
    /**
     * is_read defaults to false, so a row counts as unread until setIs_read(true) is called.
     */
    private boolean is_read;
    private boolean head;
    private boolean local;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getSender_user_id()
    {
        return sender_user_id;
    }

    public void setSender_user_id(String sender_user_id)
    {
        this.sender_user_id = sender_user_id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getContact()
    {
        return contact;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getPlace_name()
    {
        return place_name;
    }

    public void setPlace_name(String place_name)
    {
        this.place_name = place_name;
    }

    public String getPlace_address()
    {
        return place_address;
    }

    public void setPlace_address(String place_address)
    {
        this.place_address = place_address;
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

    public String getSafetyScore()
    {
        return safetyScore;
    }

    public void setSafetyScore(String safetyScore)
    {
        this.safetyScore = safetyScore;
    }

    public String getCreated_time()
    {
        return created_time;
    }

    public void setCreated_time(String created_time)
    {
        this.created_time = created_time;
    }

    public long getCreated_time_millis()
    {
        return created_time_millis;
    }

    public void setCreated_time_millis(long created_time_millis)
    {
        this.created_time_millis = created_time_millis;
    }

    public int getContentId()
    {
        return contentId;
    }

    public void setContentId(int contentId)
    {
        this.contentId = contentId;
    }

    public boolean is_read()
    {
        return is_read;
    }

    public void setIs_read(boolean is_read)
    {
        this.is_read = is_read;
    }

    public boolean isHead()
    {
        return head;
    }

    public void setHead(boolean head)
    {
        this.head = head;
    }

    public boolean isLocal()
    {
        return local;
    }

    public void setLocal(boolean local)
    {
        this.local = local;
    }

    @Override
    public boolean equals(Object o)
    {
        // String.valueOf turns a null id into the text "null". So a row with no id equals another
        // row with no id, and also equals a row whose id is literally "null". No other field
        // counts, including the local and head flags.
        return o instanceof NotificationModel && String.valueOf(id).equals(String.valueOf(((NotificationModel) o).id));
    }

    @Override
    public int hashCode()
    {
        // Hashes the same String.valueOf form that equals compares, so rows that are equal always
        // produce the same hash.
        return String.valueOf(id).hashCode();
    }
}
