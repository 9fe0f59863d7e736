/*
 * Wraps two item comparisons into a DiffUtil item callback, treating a pair with a null member as
 * different and otherwise delegating to itemsSameCheck and contentsSameCheck, which both report no
 * match here.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil

class ItemCallbackFactory {
    private var itemsSameCheck: ItemComparison<Any> = { _, _ -> false }
    private var contentsSameCheck: ItemComparison<Any> = { _, _ -> false }

    private fun areItemsTheSame(oldItem: Any?, newItem: Any?) =
        if (oldItem != null && newItem != null) {
            itemsSameCheck(oldItem, newItem)
        } else false

    private fun areContentsTheSame(oldItem: Any?, newItem: Any?) =
        if (oldItem != null && newItem != null) {
            contentsSameCheck(oldItem, newItem)
        } else false

    fun createItemCallback(): DiffUtil.ItemCallback<Any> =
        DiffCallback(::areItemsTheSame, ::areContentsTheSame)
}
