package app.popover

import com.zalbetia.mxo.internal.legacy.utils.ElementItem

/**
 * Null items count as absent; otherwise the item is present while it has a view.
 */
class HasElementCheck : (ElementItem?)->Boolean {

    override fun invoke(item: ElementItem?): Boolean {
        return item != null && item.getView() != null
    }
}
