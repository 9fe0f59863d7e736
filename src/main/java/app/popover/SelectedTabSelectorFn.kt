/*
 * Reads the selected tab from a pop-over state, returning null when no state exists.
 */
package app.popover

import app.designtime.PopOverTab
import com.zalbetia.mxo.internal.designtime.popover.state.PopOverState

class SelectedTabSelectorFn : (PopOverState?)->PopOverTab? {
    override fun invoke(state: PopOverState?): PopOverTab? {
        return state?.selectedTab
    }
}
