package app.popover

import app.element.ElementItem

/**
 * Null items count as absent; otherwise the item's isPresent flag decides.
 */
class HasElementCheck : (ElementItem?)->Boolean {

    override fun invoke(item: ElementItem?): Boolean {
        return item != null && item.isPresent
    }
}
