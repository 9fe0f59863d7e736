// Stand-in for the sectioned list adapter library, which no registry serves (README, Stand-ins).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a SectionedRecyclerViewAdapter: a header row, then getContentItemsTotal() item
 * rows, each inflated from the layout given to the constructor.
 */
public abstract class Section {

    final int headerResourceId;
    final int itemResourceId;

    protected Section(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Rows taken in the list: the header and the items. */
    final int getSectionItemsTotal() {
        return 1 + getContentItemsTotal();
    }
}
