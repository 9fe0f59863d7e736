/*
 * Binds the design-time activity layout, exposing its progress bar as a view and the fragment
 * container, secondary and tertiary ids as plain values for callers to use.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import android.widget.ProgressBar
import androidx.fragment.app.FragmentContainerView
import com.zalbetia.mxo.internal.lazyUnsafe
import designtime.LayoutIdRes
import designtime.ViewIdRes
import viewbinding.BaseViewBinding

class DesignTimeActivityViewBinding(context: Context) :
    BaseViewBinding(context, LayoutIdRes.DESIGN_TIME_ACTIVITY) {

    /**
     * The container view stays private, so outside code gets only fragmentContainerId, which is
     * the same ViewIdRes.FRAGMENT_CONTAINER id.
     */
    private val viewFragmentContainer by lazyUnsafe {
        view.findViewById<FragmentContainerView>(ViewIdRes.FRAGMENT_CONTAINER)
    }

    val viewProgressBar: ProgressBar by lazyUnsafe {
        view.findViewById<ProgressBar>(ViewIdRes.PROGRESS_BAR)
    }

    val fragmentContainerId = ViewIdRes.FRAGMENT_CONTAINER

    val secondaryId = ViewIdRes.SECONDARY_ID

    val tertiaryId = ViewIdRes.TERTIARY_ID
}
