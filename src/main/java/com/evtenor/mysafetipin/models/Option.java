package com.evtenor.mysafetipin.models;

/** One choice of an audit parameter: its title, its description and its icon. */
public class Option
{
    private int id;
    private String title;
    private String text;
    private int imageId;

    public Option(int id, String title, String text, int imageId)
    {
        this.id = id;
        this.title = title;
        this.text = text;
        this.imageId = imageId;
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getText()
    {
        return text;
    }

    public int getImageId()
    {
        return imageId;
    }
}
