/*
 * Binds the search box component layout to its clear button and search input, both typed as TTF
 * app-compat views.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import com.zalbetia.mxo.internal.lazyUnsafe
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatEditText
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatTextView
import w8.ComponentLayoutIds
import w8.MessageBodyViewIds
import x8.BaseViewBinding

internal class SearchBoxViewBinding(context: Context) : BaseViewBinding(context, ComponentLayoutIds.searchBox) {
    /**
     * Both IDs come from MessageBodyViewIds, not from the layout's own ID set.
     */
    val clearButtonView: TTFAppCompatTextView by lazyUnsafe { view.findViewById(MessageBodyViewIds.clearButton) }
    val searchInputView: TTFAppCompatEditText by lazyUnsafe { view.findViewById(MessageBodyViewIds.searchInput) }
}
