/*
 * Carries one learn-more row as plain fields filled through setters. The getters hand back exactly
 * what was stored, so a row built without those calls keeps null texts and zero ids.
 */
package com.evtenor.mysafetipin.models;

/** One row of the learn-more list: a parameter, its score slot (0 to 3) with its icon, and their texts. */
public class LearnMoreDataModel
{
    private String name;
    private int imageId;
    /**
     * The slot number is stored as given and nothing here holds it to its range, so a caller that
     * indexes by it has to keep it in bounds.
     */
    private int imagePosition;
    private String positionText;
    private String imageName;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getImageId()
    {
        return imageId;
    }

    public void setImageId(int imageId)
    {
        this.imageId = imageId;
    }

    public int getImagePosition()
    {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition)
    {
        this.imagePosition = imagePosition;
    }

    public String getPositionText()
    {
        return positionText;
    }

    public void setPositionText(String positionText)
    {
        this.positionText = positionText;
    }

    public String getImageName()
    {
        return imageName;
    }

    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }
}
