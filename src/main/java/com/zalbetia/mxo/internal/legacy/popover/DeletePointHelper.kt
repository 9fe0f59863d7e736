package com.zalbetia.mxo.internal.legacy.popover

import systemcode.AuthenticationSystemCode
import app.logging3.Logger2 as Logger
import dialog.DialogActions
import kotlinx.coroutines.k_2
import qd.C_2
import qd.Y_2
import qd.w_2
import actions.StoreActions
import app.logging3.LogComponent as Components
import app.logging3.LogCategory as Level
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store

internal object DeletePointHelper {

    /**
     * Scope shared by every delete launched from this helper; getScope() hands out this same
     * instance.
     */
    private val scope: w_2 = k_2.i(k_2.a(C_2.c()), Y_2.b(null, 1, null))

    @JvmStatic
    internal fun getScope(): w_2 = scope

    @JvmStatic
    internal fun showDeleteDialog(
        pointId: String,
        isCaptureActivity: Boolean,
        onDismiss: () -> Unit,
        onSuccess: () -> Unit,
    ) {
        // Falls back to Store.EMPTY_STORE when no locator exists or its STORE entry is not a
        // Store.
        val store = ServiceLocator.getInstance()?.let {
            it.locate(ServiceLocatorKeyState.STORE) as? Store
        } ?: Store.EMPTY_STORE

        store.dispatch(
            DialogActions.ShowDialog(
                confirmCode = object : AuthenticationSystemCode {
                    override val component = Components.ADMIN_UI
                    override val level = Level.VERBOSE
                    // Getter re-reads isCaptureActivity, so the key always matches the branch
                    // onConfirm takes.
                    override val i18nKey: String
                        get() = if (isCaptureActivity) "DELETE_CAPTURE_ACTIVITY_CONFIRM" else "DELETE_CAPTURE_ATTRIBUTE_CONFIRM"
                    override val message: String? = null
                    override val number = Int.MIN_VALUE
                },
                declineCode = null,
                onConfirm = {
                    try {
                        // Launch failures are logged and swallowed so the ResetAction below always
                        // runs; onSuccess is left to the launched delete.
                        if (isCaptureActivity) {
                            launchDeleteCaptureActivity(getScope(), pointId, onSuccess)
                        } else {
                            launchDeleteCaptureAttribute(getScope(), pointId, onSuccess)
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                            ?: Logger.DEFAULT).error(e)
                    }
                    store.dispatch(StoreActions.ResetAction(null))
                },
                onDismiss = {
                    onDismiss()
                    store.dispatch(StoreActions.ResetAction(null))
                },
            ),
        )
    }
}
