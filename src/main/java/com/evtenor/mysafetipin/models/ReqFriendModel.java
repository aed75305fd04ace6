package com.evtenor.mysafetipin.models;

/**
 * A friend in a stay-with-me exchange (who asked to be followed, or whom the user follows). Two are the same
 * friend when their ids are equal.
 */
public class ReqFriendModel
{
    private String id;
    private String name;
    private String number;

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

    public void setNumber(String number)
    {
        this.number = number;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ReqFriendModel && String.valueOf(id).equals(String.valueOf(((ReqFriendModel) o).id));
    }

    @Override
    public int hashCode()
    {
        return String.valueOf(id).hashCode();
    }
}
