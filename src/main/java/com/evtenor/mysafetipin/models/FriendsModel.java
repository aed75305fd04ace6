package com.evtenor.mysafetipin.models;

/**
 * A friend of the user (ParseUtil.parseFriends), a contact picked to become one, or a section header row of the
 * friends list. Two rows are the same friend when their contact numbers are equal. status is the friend's answer
 * to the request: 0 pending, 1 accepted, 2 ignored.
 */
public class FriendsModel
{
    private String id;
    private String name;
    private String contact;
    private String email;
    private String imagePath;
    private boolean selected;
    private boolean accepted;
    private boolean isHead;
    private int status;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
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

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isAccepted()
    {
        return accepted;
    }

    public void setAccepted(boolean accepted)
    {
        this.accepted = accepted;
    }

    public boolean isHead()
    {
        return isHead;
    }

    public void setIsHead(boolean isHead)
    {
        this.isHead = isHead;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof FriendsModel && String.valueOf(contact).equals(String.valueOf(((FriendsModel) o).contact));
    }

    @Override
    public int hashCode()
    {
        return String.valueOf(contact).hashCode();
    }
}
