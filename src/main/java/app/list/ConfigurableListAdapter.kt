/*
 * Shows a RecyclerView list of arbitrary items, using text holders for header rows and radio
 * holders for entry rows, with the configured ListItemType function choosing each row's type. The
 * nested Builder gathers the header and entry receivers, the type function and the DiffUtil
 * callback into a Configuration, and its build() creates the adapter, whose constructor is
 * private. On bind, the receiver that matches the holder configures a
 * ConfigItemViewHolder.Builder, and clicks and long clicks redraw the whole list.
 */
package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.list.ConfigItemViewHolder.RadioItemViewHolder
import app.list.ConfigItemViewHolder.RadioItemViewHolder.RadioItemBinding
import app.list.ConfigItemViewHolder.TextItemViewHolder
import app.list.ConfigItemViewHolder.TextItemViewHolder.TextItemBinding
import datasource.Identifiable

/** A dynamic [ListAdapter] that adapts based on [Configuration] */
internal class ConfigurableListAdapter private constructor(private val config: Configuration) :
    ListAdapter<Any, ConfigItemViewHolder>(config.diffUtil) {

    enum class ItemType {
        ENTRY,
        HEADER
    }

    data class Configuration(
        val diffUtil: DiffUtil.ItemCallback<Any>,
        val listItemType: ListItemType,
        val headerConfigurationBuilderReceiver: ConfigurationBuilderReceiver,
        val entryConfigurationBuilderReceiver: ConfigurationBuilderReceiver
    )

    override fun submitList(list: List<Any>?) = super.submitList(list)

    override fun getItemId(position: Int): Long =
        when (val item = getItem(position)) {
            is Identifiable ->
                try {
                    // Only ids whose string form parses as a Long are kept: "42" gives 42, while
                    // "a7" or a null id gives -1, and any exception thrown while reading the id
                    // also gives -1.
                    item.id?.toString()?.toLongOrNull() ?: -1L
                } catch (e: Throwable) {
                    -1L
                }
            else -> -1L
        }

    override fun getItemViewType(position: Int): Int =
        when (config.listItemType(getItem(position))) {
            // Header rows use view type 0 and entry rows use 1, and both onCreateViewHolder and
            // the divider check in bindHolder depend on these numbers.
            ItemType.HEADER -> 0
            ItemType.ENTRY -> 1
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigItemViewHolder =
        when (viewType) {
            // Every view type other than 0 gets a radio holder.
            0 -> TextItemViewHolder(TextItemBinding(parent))
            else -> RadioItemViewHolder(RadioItemBinding(parent))
        }

    override fun onBindViewHolder(holder: ConfigItemViewHolder, position: Int) =
        bindHolder(holder, position)

    fun bindHolder(holder: ConfigItemViewHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        val configurationBuilderReceiver =
            when (holder) {
                is RadioItemViewHolder -> config.entryConfigurationBuilderReceiver
                is TextItemViewHolder -> config.headerConfigurationBuilderReceiver
            }
        // The divider shows only when a next row exists and is an entry; with rows header, entry,
        // entry, positions 0 and 1 show it and position 2 does not.
        val isNextEntry =
            holder.adapterPosition != itemCount - 1 &&
                getItemViewType(holder.adapterPosition + 1) == 1
        // Both listeners call notifyDataSetChanged, so every visible row is rebound after any
        // click or long click.
        holder.bind(
            ConfigItemViewHolder.Builder()
                .apply(configurationBuilderReceiver)
                .addClickListener { notifyDataSetChanged() }
                .addLongClickListener { notifyDataSetChanged() }
                .setDividerVisible { isNextEntry }
                .build(item))
    }

    /**
     * By default the receivers do nothing, every item counts as an entry, and the callback's item
     * and content checks report no match.
     */
    class Builder {
        private var headerConfig: ConfigurationBuilderReceiver = {}
        private var entryConfig: ConfigurationBuilderReceiver = {}

        private var itemType: ListItemType = { ItemType.ENTRY }

        private var diffUtil: DiffUtil.ItemCallback<Any> = ItemCallbackFactory().createItemCallback()

        fun build() =
            ConfigurableListAdapter(
                Configuration(
                    diffUtil = diffUtil,
                    listItemType = itemType,
                    headerConfigurationBuilderReceiver = headerConfig,
                    entryConfigurationBuilderReceiver = entryConfig))

        fun setEntryConfig(block: ConfigurationBuilderReceiver) {
            entryConfig = block
        }

        fun setHeaderConfig(block: ConfigurationBuilderReceiver) {
            headerConfig = block
        }

        fun setItemType(checkableListItemType: ListItemType) {
            itemType = checkableListItemType
        }
    }

    private companion object
}
