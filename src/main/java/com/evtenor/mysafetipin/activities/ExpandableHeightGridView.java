package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures to the full height of all its rows, so that it can sit inside a
 * ScrollView (which would otherwise give it the height of one row) and scroll with the rest of the screen.
 */
public class ExpandableHeightGridView extends GridView
{
    private boolean expanded = false;

    public ExpandableHeightGridView(Context context)
    {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (expanded)
        {
            // The largest size a MeasureSpec can carry, as an upper bound: the grid then lays out every row
            // and reports their total height.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null)
            {
                params.height = getMeasuredHeight();
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
