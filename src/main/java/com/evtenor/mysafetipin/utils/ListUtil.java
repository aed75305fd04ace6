package com.evtenor.mysafetipin.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Lets a ListView inside a scrolling screen show all its rows.
 */
public class ListUtil
{
    /**
     * Sets the list's height to the sum of its rows and dividers, measured at the list's width.
     * Nothing happens while the list has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
        {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
