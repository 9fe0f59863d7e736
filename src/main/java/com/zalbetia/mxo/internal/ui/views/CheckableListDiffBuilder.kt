package com.zalbetia.mxo.internal.ui.views

import androidx.recyclerview.widget.DiffUtil

/**
 * Builds an instance of [DiffUtil.ItemCallback] to make it easier to build a
 * [CheckableListAdapter].
 *
 */
class CheckableListDiffBuilder {
    /**
     * Neither comparison has a setter here, so both keep these false defaults and every non-null
     * pair is reported as a different item with changed contents.
     */
    private var isSame: (Any?, Any?) -> Boolean = { _, _ -> false }
    private var contentsSame: (Any?, Any?) -> Boolean = { _, _ -> false }

    // Null items are never treated as the same item or the same contents.
    fun build(): DiffUtil.ItemCallback<Any?> = LambdaItemCallback(
        { oldItem, newItem ->
            when (val one = oldItem) {
                null -> false
                else -> when (val two = newItem) {
                    null -> false
                    else -> isSame(one, two)
                }
            }
        },
        { oldItem, newItem ->
            when (val one = oldItem) {
                null -> false
                else -> when (val two = newItem) {
                    null -> false
                    else -> contentsSame(one, two)
                }
            }
        },
    )
}
