/*
 * Stores one grid cell's display data and its chosen option as plain fields. Every setter just
 * stores the value it is given, with no checks, so unset strings stay null and unset numbers and
 * flags stay 0 and false.
 */
package com.evtenor.mysafetipin.models;

/** One cell of an audit grid: the parameter's title and icon and the option chosen for it. */
public class GridAdapterModel
{
    private int resourceId;
    private String title;
    private int position;
    /**
     * Holds the chosen option's text, which reads back as null until setOption is called.
     */
    private String option;
    private boolean optionSelected;

    public int getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(int resourceId)
    {
        this.resourceId = resourceId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public String getOption()
    {
        return option;
    }

    public void setOption(String option)
    {
        this.option = option;
    }

    public void setOptionSelected(boolean optionSelected)
    {
        this.optionSelected = optionSelected;
    }
}
