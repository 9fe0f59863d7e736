package app.capture6

import app.actions.Action
import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.Logger2
import app.logging3.SystemCode
import app.navigation.NavigationAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import store.Store

/**
 * Holds one shared scope for all deletions, so launched work outlives the call that started it;
 * the SupervisorJob keeps one failed child from cancelling the others.
 */
object DeleteCaptureDialogs {
    // Scope in which the confirmed deletions are launched
    @JvmStatic
    val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Main) + SupervisorJob()

    @JvmStatic
    fun showDeleteConfirmation(
        pointId: String,
        isActivity: Boolean,
        onDismiss: () -> Any?,
        onSuccess: () -> Any?,
    ) {
        // Falls back to Store.empty when no locator instance exists or the located object is not a
        // Store, so the dispatch below still goes ahead.
        val store = ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty

        // Ask for confirmation before deleting; both outcomes clear the navigation stack afterwards
        store.dispatch(
            Action.DispatchedAction(
                object : SystemCode {
                    override val level: LogCategory = LogCategory.VERBOSE
                    // The code differs only by isActivity, matching the branch taken in the
                    // confirm callback below.
                    override val code: String =
                        if (isActivity) "DELETE_CAPTURE_ACTIVITY_CONFIRM" else "DELETE_CAPTURE_ATTRIBUTE_CONFIRM"
                    override val category: LogComponent = LogComponent.ADMIN_UI
                    override val message: String = ""
                    override val number: Int = Int.MIN_VALUE
                },
                null,
                {
                    // Confirm callback: an exception thrown while starting the deletion is logged
                    // here instead of propagating, so the navigation reset after it still runs.
                    try {
                        if (isActivity) {
                            CaptureDeletions.launchDeleteActivity(scope, pointId, onSuccess)
                        } else {
                            CaptureDeletions.launchDeleteAttribute(scope, pointId, onSuccess)
                        }
                    } catch (e: Exception) {
                        // Logger2.noOp is used when no logger is registered or the located object
                        // is not a Logger2.
                        val logger =
                            ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                                ?: Logger2.noOp
                        logger.error(e)
                    }
                    // Runs whether or not the launch threw.
                    store.dispatch(NavigationAction.UpdateNavigationStack(null))
                },
                {
                    // Dismiss callback: onDismiss runs before the stack reset, and no deletion is
                    // started on this path.
                    onDismiss()
                    store.dispatch(NavigationAction.UpdateNavigationStack(null))
                },
            ),
        )
    }
}
