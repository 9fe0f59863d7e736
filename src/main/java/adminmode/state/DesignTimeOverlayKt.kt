package adminmode.state

import android.app.Activity
import app.release.AccessMode
import app.release.AppAction
import app.release.SiteConfigSelectors.userTypeSelector
import app.errors.AdminViewErrorCode
import dispatchers.CoroutineDispatchers
import app.lifecycle2.LifecycleEvent
import app.lifecycle2.LifecycleState
import app.lifecycle2.ActivityProvider.currentActivity as currentActivitySelector
import app.dradanex.DradanexAction
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiLifecycle
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import epic.Epic
import app.logging3.Logger2 as Logger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Opens or closes the design-time views depending on the current user type and
 * the action that was received.
 *
 * @param epicDispatchers the dispatchers used to run the flows.
 * @return an epic that is triggered by:
 * - [LifecycleEvent.StateChanged] - an activity lifecycle event was triggered.
 * - [AppAction.ClearWorkspace] - the workspace was cleared.
 * - [LifecycleEvent.StateChanged] in [LifecycleState.DESTROYED] - the activity was destroyed.
 * - [DradanexAction.ResetAction] - the pokerchips were reset.
 */
internal fun AdminModeEpic(
    epicDispatchers: CoroutineDispatchers
): Epic =
    Epic { serviceLocator, actions, getState ->

        actions.filter {
            it is LifecycleEvent.StateChanged ||
                it is AppAction.ClearWorkspace ||
                it is DradanexAction.ResetAction
        }.flatMapMerge(1) { action ->

            flow {
                // State is read when this action's flow is collected, not when the action was
                // dispatched.
                val currentState = getState()
                val currentUserType = userTypeSelector(currentState)
                val currentUserInvoked = adminActiveSelector(currentState)
                val currentActivity = currentActivitySelector(currentState)
                val adminReveal = adminUiVisibleSelector(currentState)

                // After the workspace was cleared, attach the design-time components for an admin
                // or destroy them for a user.
                if (action is AppAction.ClearWorkspace) {
                    if (currentUserType == AccessMode.ADMIN && adminReveal) {
                        emit(AdminModeAction.Reveal)
                        // If no activity is current, this emits ViewStateDidNotApply instead of
                        // Activate.
                        emit(applyViewLifecycle(serviceLocator, true, currentActivity))
                    } else if (currentUserType == AccessMode.USER && currentUserInvoked) {
                        emit(AdminModeAction.Reveal)
                        emit(applyViewLifecycle(serviceLocator, false, null))
                    }
                }

                // If the activity was resumed, re-attach the overlay UI for an admin,
                // or detach it for a user.
                if (action is LifecycleEvent.StateChanged) {
                    val activityContext = serviceLocator

                    when {
                        // Admins re-attach only on RESUMED, while the user branch below tears down
                        // on any lifecycle change.
                        currentUserType == AccessMode.ADMIN && adminReveal &&
                            action.snapshot?.state == LifecycleState.RESUMED -> {
                            emit(AdminModeAction.Reveal)
                            emit(applyViewLifecycle(activityContext, true, currentActivity))
                        }
                        currentUserType == AccessMode.USER && currentUserInvoked -> {
                            emit(AdminModeAction.Reveal)
                            emit(applyViewLifecycle(activityContext, false, null))
                        }
                    }
                }

                // If the action is a destroy event, then destroy all the overlay.
                if (action is LifecycleEvent.StateChanged && action.snapshot?.state == LifecycleState.DESTROYED) {
                    // Teardown here does not depend on the user type or on the admin flags.
                    val activityContext = serviceLocator

                    emit(AdminModeAction.Reveal)
                    emit(applyViewLifecycle(activityContext, false, null))
                }

                // Reset the dradanex overlay by destroying it and attaching it again.
                if (action is DradanexAction.ResetAction) {
                    val dradanexUiManager =
                        serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_MANAGER, false)

                    // A missing manager, or one that is not a DesignTimeUiLifecycle, makes the
                    // reset a no-op. Destroy runs before attach, and without a current activity
                    // the pokerchips stay destroyed.
                    if (dradanexUiManager is DesignTimeUiLifecycle) {
                        dradanexUiManager.destroy()
                        if (currentActivity != null) {
                            dradanexUiManager.attach(currentActivity)
                        }
                    }
                }
            }.catch {
                (
                    serviceLocator?.locate(
                        ServiceLocatorKeyCommon.COMMON_LOGGER,
                    ) as? Logger
                        ?: Logger.NO_OP
                    ).e(it)
                // Errors are logged (with a no-op logger if none is registered) and turned into
                // ViewStateDidNotApply. Because the catch sits inside flatMapMerge, later actions
                // are still handled.
                emit(
                    AdminModeAction.ViewStateDidNotApply(
                        AdminViewErrorCode.ERROR_UPDATING_VIEWS,
                        it,
                    )
                )
            }.flowOn(epicDispatchers.dispatcher())
        }
    }

/**
 * Fetch all design-time UI managers from the service locator.
 */
private fun findOverlayManagers(serviceLocator: ServiceLocator?) = listOf(
    serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHTER_MANAGER, false) as? DesignTimeUiLifecycle,
    serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_MANAGER, false) as? DesignTimeUiLifecycle,
    serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_MANAGER, false) as? DesignTimeUiLifecycle,
    serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_POPOVER_MANAGER, false) as? DesignTimeUiLifecycle,
)

/**
 * Either attaches the design-time UI managers to the activity or destroys them.
 *
 * @param serviceLocator the service locator to fetch design-time managers from.
 * @param isActive true to attach the managers to the activity, false to destroy them.
 * @param activity the current activity context.
 * @return either an Activate action, a Deactivate action or ViewStateDidNotApply if failed.
 */
private fun applyViewLifecycle(
    serviceLocator: ServiceLocator?,
    isActive: Boolean,
    activity: Activity?
): Any {
    // If one manager throws, the remaining ones are skipped and those already handled keep their
    // new state. The error is returned, not rethrown, so the epic's catch does not see it.
    return try {
        if (isActive) {
            if (activity != null) {
                // Managers are handled in this fixed order: highlighter, dradanex, preview panel,
                // popover. Null entries, meaning absent or of the wrong type, are skipped.
                findOverlayManagers(serviceLocator).forEach {
                    it?.attach(activity)
                }
                // Activate is returned even when no manager was found.
                AdminModeAction.Activate
            } else {
                // This result carries no cause.
                AdminModeAction.ViewStateDidNotApply(
                    AdminViewErrorCode.ERROR_UPDATING_VIEWS,
                )
            }
        } else {
            findOverlayManagers(serviceLocator).forEach {
                it?.destroy()
            }
            AdminModeAction.Deactivate
        }
    } catch (e: Throwable) {
        AdminModeAction.ViewStateDidNotApply(
            AdminViewErrorCode.ERROR_UPDATING_VIEWS,
            e,
        )
    }
}
