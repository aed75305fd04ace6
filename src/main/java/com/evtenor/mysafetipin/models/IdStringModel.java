package com.evtenor.mysafetipin.models;

/**
 * An id with the text shown for it: a country's phone code with its label, or a polygon's id with its address.
 */
public class IdStringModel
{
    private String id;
    private String value;

    public IdStringModel(String id, String value)
    {
        this.id = id;
        this.value = value;
    }

    public String getId()
    {
        return id;
    }

    public String getValue()
    {
        return value;
    }
}
