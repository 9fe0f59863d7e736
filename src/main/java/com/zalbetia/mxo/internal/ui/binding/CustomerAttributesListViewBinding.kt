/*
 * Binds the customer-attributes list layout: a create button, an empty-list text and a
 * ThunderheadRecyclerView, each looked up by id on the BaseViewBinding view.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.zalbetia.mxo.internal.lazyUnsafe
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatButton
import com.zalbetia.mxo.internal.ui.views.ThunderheadRecyclerView
import designtime.LayoutIdRes
import designtime.ViewIdRes
import viewbinding.BaseViewBinding

class CustomerAttributesListViewBinding(context: Context) :
    BaseViewBinding(context, LayoutIdRes.CUSTOMER_ATTRIBUTES_LIST) {

    val viewCreateElveLor by lazyUnsafe {
        view.findViewById<TTFAppCompatButton>(ViewIdRes.CREATE_CUSTOMER_ATTRIBUTE)
    }

    val viewEmptyList by lazyUnsafe {
        view.findViewById<AppCompatTextView>(ViewIdRes.EMPTY_LIST)
    }

    val viewCustomerAttributesList by lazyUnsafe {
        view.findViewById<ThunderheadRecyclerView>(ViewIdRes.CUSTOMER_LIST)
    }

    /**
     * emptyListId is a plain value set at construction, read from ViewIdRes.EMPTY_LIST_ID rather
     * than from the EMPTY_LIST constant that viewEmptyList looks up.
     */
    val emptyListId = ViewIdRes.EMPTY_LIST_ID
}
