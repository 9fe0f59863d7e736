/*
 * Actions that the admin-mode reducer handles; it leaves any other action type's state unchanged.
 */
package adminmode.state

import app.logging3.SystemCode

sealed class AdminModeAction {
    object Activate : AdminModeAction()

    object Deactivate : AdminModeAction()

    object Reveal : AdminModeAction()

    /**
     * Sets the stored system code and throwable, and clears adminViewsCreated.
     */
    internal data class ViewStateDidNotApply(val systemCode: SystemCode, val throwable: Throwable? = null) :
        AdminModeAction()
}
