/*
 * Adapts a mixed list of headers and checkable entries for a RecyclerView. A builder collects
 * lambdas that classify each item and configure its view holder, then freezes them into a
 * Configuration. Each item's class picks a text or radio-button holder. On bind, the matching
 * lambda fills a fresh ConfigurationBuilder, which also gets click handlers that rebind the whole
 * list.
 */
package com.zalbetia.mxo.internal.ui.views

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import model.InteractionEntity

/**
 * The constructor is private, so instances come only from CheckableListAdapterBuilder.
 */
internal class CheckableListAdapter private constructor(
    private val configuration: Configuration,
) : ListAdapter<Any?, CheckableListViewHolder>(configuration.diffUtil) {
    data class Configuration(
        val diffUtil: DiffUtil.ItemCallback<Any?>,
        val listItemType: (Any?) -> CheckableListItemType,
        val headerConfigurationBuilderReceiver: (CheckableListViewHolder.ConfigurationBuilder) -> Unit,
        val entryConfigurationBuilderReceiver: (CheckableListViewHolder.ConfigurationBuilder) -> Unit,
    )

    class CheckableListAdapterBuilder {
        private var headerReceiver: CheckableListViewHolder.ConfigurationBuilder.() -> Unit = {
        }
        private var entryReceiver: CheckableListViewHolder.ConfigurationBuilder.() -> Unit = {
        }
        /**
         * By default every item is an entry, so no header rows appear until setListItemType is
         * called.
         */
        private var listItemType: (Any?) -> CheckableListItemType = { CheckableListItemType.ENTRY }
        /**
         * CheckableListDiffBuilder's shown defaults never report two items as the same, so every
         * submitted list rebinds all rows.
         */
        private var diffUtil: DiffUtil.ItemCallback<Any?> = CheckableListDiffBuilder().build()

        fun setEntryReceiver(block: (CheckableListViewHolder.ConfigurationBuilder) -> Unit) {
            entryReceiver = block
        }

        fun setHeaderReceiver(block: (CheckableListViewHolder.ConfigurationBuilder) -> Unit) {
            headerReceiver = block
        }

        fun setListItemType(checkableListItemType: (Any?) -> CheckableListItemType) {
            listItemType = checkableListItemType
        }

        /**
         * Each call creates a new adapter from the current settings; later setter calls don't
         * affect adapters already built.
         */
        fun build() = CheckableListAdapter(
            Configuration(
                diffUtil = diffUtil,
                listItemType = listItemType,
                headerConfigurationBuilderReceiver = headerReceiver,
                entryConfigurationBuilderReceiver = entryReceiver,
            ),
        )
    }

    enum class CheckableListItemType {
        ENTRY,
        HEADER
    }

    override fun submitList(list: MutableList<Any?>?) {
        super.submitList(list)
    }

    /**
     * onCreateViewHolder depends on these numbers: 0 means header, 1 means entry.
     */
    override fun getItemViewType(position: Int): Int {
        return when (configuration.listItemType(getItem(position))) {
            CheckableListItemType.HEADER -> 0
            CheckableListItemType.ENTRY -> 1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = when (viewType) {
        // Any view type other than 0 gets a radio-button holder.
        0 -> CheckableListViewHolder.TextViewHolder(
            CheckableListViewHolder.TextViewHolder.TextBinding(
                parent = parent,
            ),
        )
        else -> CheckableListViewHolder.RadioButtonViewHolder(
            CheckableListViewHolder.RadioButtonViewHolder.RadioButtonBinding(
                parent = parent,
            ),
        )
    }

    override fun onBindViewHolder(
        holder: CheckableListViewHolder,
        position: Int,
    ) {
        val item = getItem(holder.adapterPosition)
        // This `when` has no else branch, so these two holder classes must cover every
        // CheckableListViewHolder.
        holder.bind(
            when (holder) {
                is CheckableListViewHolder.RadioButtonViewHolder -> configuration.entryConfigurationBuilderReceiver
                is CheckableListViewHolder.TextViewHolder -> configuration.headerConfigurationBuilderReceiver
            }.let {
                // The receiver runs first, then click and long-click handlers are added that call
                // notifyDataSetChanged, so any click rebinds every row.
                CheckableListViewHolder.ConfigurationBuilder().apply(it)
                    .addOnClick { notifyDataSetChanged() }
                    .addOnLongClick { notifyDataSetChanged() }
                    .build(item)
            },
        )
    }

    /**
     * Only InteractionEntity items get ids, converted through their string form: id 42 becomes
     * "42" and then 42L. Other items, null or non-numeric ids, and failed conversions all give -1.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return (item as? InteractionEntity)?.let {
            try {
                it.id?.toString()?.toLongOrNull()
            } catch (e: Throwable) {
                null
            }
        } ?: -1
    }

    private companion object
}
