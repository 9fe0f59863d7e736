package app.list

import androidx.recyclerview.widget.DiffUtil

/**
 * A list differ's item callback that asks the two given checks.
 */
class DiffCallback(
    private val itemsSame: (Any?, Any?) -> Boolean,
    private val contentsSame: (Any?, Any?) -> Boolean,
) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = itemsSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = contentsSame(oldItem, newItem)
}
