/*
 * Keeps this list and a separate empty view mutually exclusive: one is VISIBLE and the other GONE,
 * depending on whether the adapter has items. setAdapter moves a shared observer from the old
 * adapter to the new one, so changes, insertions and removals re-run the check, and setEmptyView
 * runs it at once.
 */
package com.zalbetia.mxo.internal.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that is swapped with an empty view while its adapter has no items.
 */
public final class ThunderheadRecyclerView extends RecyclerView {

    /**
     * Stays null until setEmptyView is called, and while it is null updateEmptyView changes no
     * visibility.
     */
    private View emptyView;

    final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }
    };

    public ThunderheadRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    void updateEmptyView() {
        if (emptyView != null) {
            final Adapter<?> adapter = getAdapter();
            // A missing adapter counts as empty, so with zero items the empty view becomes VISIBLE
            // and the list GONE.
            final boolean emptyViewVisible = adapter == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // Read before super replaces it, so the observer can be removed from the old adapter.
        final Adapter<?> currentAdapter = getAdapter();
        super.setAdapter(adapter);
        if (currentAdapter != null) {
            currentAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
