/*
 * Decides visibility: true only in DESIGN_TIME_ON mode with a selected element and an open state;
 * every other combination hides it.
 */
package app.popover

import com.zalbetia.mxo.internal.legacy.utils.ElementItem
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode

class VisibleCombiner : (DesignTimeMode, ElementItem?, Boolean)->Boolean {
    override fun invoke(mode: DesignTimeMode, item: ElementItem?, isOpen: Boolean): Boolean {
        return mode == DesignTimeMode.DESIGN_TIME_ON &&
                item != null && isOpen
    }
}
