/*
 * Reports whether a pop-over state exists and its isOpen flag is set.
 */
package app.popover

import com.zalbetia.mxo.internal.designtime.popover.state.PopOverState

class OpenStateCheck : (PopOverState?)->Boolean {
    override fun invoke(state: PopOverState?): Boolean {
        return state != null && state.isOpen
    }
}
