package com.evtenor.mysafetipin.models;

import android.graphics.Bitmap;

/**
 * A picture picked for an audit or a rating: its file, its preview and its place in the list.
 * Two models are equal when their ids are, so a list can find and remove a picture by its id.
 */
public class SelectedImageModel
{
    private int id;
    private String path;
    private Bitmap bitmap;

    public void setId(int id)
    {
        this.id = id;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof SelectedImageModel && ((SelectedImageModel) o).id == id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }
}
