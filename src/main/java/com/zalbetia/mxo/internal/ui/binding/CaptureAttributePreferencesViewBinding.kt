/*
 * Binds the capture-attribute preferences layout, exposing a text view found at
 * ViewIdRes.EMPTY_VIEW and the RecyclerView at ViewIdRes.ENTRIES, both through findViewById on the
 * BaseViewBinding view.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalbetia.mxo.internal.lazyUnsafe
import designtime.LayoutIdRes
import designtime.ViewIdRes
import viewbinding.BaseViewBinding

class CaptureAttributePreferencesViewBinding(context: Context) :
    BaseViewBinding(context, LayoutIdRes.CAPTURE_ATTRIBUTE_PREFERENCES) {

    val emptyView by lazyUnsafe {
        view.findViewById<AppCompatTextView>(ViewIdRes.EMPTY_VIEW)
    }

    val entries by lazyUnsafe {
        view.findViewById<RecyclerView>(ViewIdRes.ENTRIES)
    }
}
