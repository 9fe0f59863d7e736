/*
 * Reads the selected element's stored path from a pop-over state, or null without state.
 */
package app.popover

import com.zalbetia.mxo.internal.designtime.popover.state.PopOverState

class ElementNameSelectorFn : (PopOverState?)->String? {
    override fun invoke(state: PopOverState?): String? {
        return state?.selectedElementItemPath
    }
}
