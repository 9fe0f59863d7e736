package app.list

/** Tells a row of a [ConfigurableListAdapter] a header or an entry, by its item. */
internal typealias ListItemType = (item: Any?) -> ConfigurableListAdapter.ItemType

/** Configures the row builder of a header or of an entry. */
internal typealias ConfigurationBuilderReceiver = ConfigItemViewHolder.Builder.() -> Unit
