package app.popover

import com.zalbetia.mxo.internal.legacy.utils.ElementItem

/**
 * Null items count as absent; otherwise the item's isPresent flag decides.
 */
class HasElementCheck : (ElementItem?)->Boolean {

    override fun invoke(item: ElementItem?): Boolean {
        return item != null && item.isPresent
    }
}
