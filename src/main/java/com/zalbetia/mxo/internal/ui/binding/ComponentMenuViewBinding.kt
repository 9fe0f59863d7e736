/*
 * Exposes the root view of the ComponentLayoutIds.COMPONENT_MENU layout as a TTFAppCompatTextView.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import com.zalbetia.mxo.internal.lazyUnsafe
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatTextView
import components.ComponentLayoutIds
import viewbinding.BaseViewBinding

class ComponentMenuViewBinding(context: Context) :
    BaseViewBinding(context, ComponentLayoutIds.COMPONENT_MENU) {

    /**
     * The safe cast gives null instead of throwing when the root is another view type.
     */
    val viewTTFAppCompatText by lazyUnsafe {
        (view as? TTFAppCompatTextView)
    }
}
