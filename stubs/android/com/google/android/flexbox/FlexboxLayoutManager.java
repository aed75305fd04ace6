// Stand-in for Flexbox's FlexboxLayoutManager (not served here), for runs and tests on this machine: lays items out
// in rows, left to right, starting a new row when the next item does not fit; it does not scroll.
package com.google.android.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    /**
     * The direction is only stored here: onLayoutChildren always lays items out in rows from left
     * to right, whereas the library's manager lays them out along whichever direction is set.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(v, x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
