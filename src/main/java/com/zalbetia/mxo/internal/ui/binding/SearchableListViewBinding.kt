/*
 * Binds the searchable list layout to its empty-list message, item recycler view and radio group,
 * each looked up by ID on the inherited view.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import com.zalbetia.mxo.internal.lazyUnsafe
import com.zalbetia.mxo.internal.ui.views.ThunderheadRecyclerView
import f6.LayoutIdRes
import f6.ViewIdRes
import x8.BaseViewBinding

/** Holds references for searchable views. */
internal class SearchableListViewBinding(context: Context) : BaseViewBinding(
    context = context,
    layoutId = LayoutIdRes.searchableList,
) {
    /**
     * Holds the ID itself rather than a view, and unlike the properties below it is assigned at
     * construction instead of through lazyUnsafe.
     */
    val viewId = ViewIdRes.searchableList
    val viewEmptyList: AppCompatTextView by lazyUnsafe { view.findViewById(ViewIdRes.emptyList) }
    val viewItemsList: ThunderheadRecyclerView by lazyUnsafe { view.findViewById(ViewIdRes.itemsList) }
    val radioButtonGroup: RadioGroup by lazyUnsafe { view.findViewById(ViewIdRes.radioButtonGroup) }
}
