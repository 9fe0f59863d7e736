/*
 * Reads the selected element item from a pop-over state, yielding null when the state is null.
 */
package app.popover

import com.zalbetia.mxo.internal.legacy.utils.ElementItem
import com.zalbetia.mxo.internal.designtime.popover.state.PopOverState

class ElementItemSelectorFn : (PopOverState?)->ElementItem? {
    override fun invoke(state: PopOverState?): ElementItem? {
        return state?.selectedElementItem
    }
}
