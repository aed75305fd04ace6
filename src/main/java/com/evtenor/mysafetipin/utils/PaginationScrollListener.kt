package com.evtenor.mysafetipin.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a downward scroll reaches the end of the list.
 */
abstract class PaginationScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
