/*
 * Tracks the page number across scroll events and passes it to onLoadMore; the page advances only
 * when the list has grown since the last advance.
 */
package com.fensarix.custom;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless scrolling: asks for the next page when the last item comes into view while scrolling
 * down. Callers keep their own guard against loading a page twice.
 */
public abstract class CustomRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    /**
     * The item count when the page last advanced; it starts at 0, so the first time the end is
     * reached the page moves from 1 to 2.
     */
    private int itemCountAtLastPage = 0;

    public CustomRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = layoutManager.getItemCount();
        // dy > 0 limits this to downward scrolls; the last visible position must reach the final
        // index, for example 19 of 20 items.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            if (itemCount > itemCountAtLastPage) {
                itemCountAtLastPage = itemCount;
                currentPage++;
            }
            // Runs on every qualifying scroll event, so while 20 items are still loaded, a further
            // scroll calls onLoadMore(2) again.
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int current_page);
}
