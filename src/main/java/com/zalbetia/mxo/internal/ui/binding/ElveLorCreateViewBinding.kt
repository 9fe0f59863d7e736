/*
 * Binds the LayoutIdRes.CUSTOMER_ATTRIBUTE_CREATE layout and exposes its RecyclerView.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.zalbetia.mxo.internal.lazyUnsafe
import designtime.LayoutIdRes
import designtime.ViewIdRes
import viewbinding.BaseViewBinding

class ElveLorCreateViewBinding(context: Context) :
    BaseViewBinding(context, LayoutIdRes.CUSTOMER_ATTRIBUTE_CREATE) {

    /**
     * The property name is the same as in CustomerAttributesListViewBinding, but the lookup uses
     * ViewIdRes.CUSTOMER_ATTRIBUTES_LIST, not CUSTOMER_LIST.
     */
    val viewCustomerAttributesList by lazyUnsafe {
        view.findViewById<RecyclerView>(ViewIdRes.CUSTOMER_ATTRIBUTES_LIST)
    }
}
