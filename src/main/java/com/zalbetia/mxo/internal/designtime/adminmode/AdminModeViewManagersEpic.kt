/*
 * Keeps the design-time view managers in step with app state by turning matching actions into
 * attach or destroy work on those managers. Configuration changes, activity lifecycle changes, app
 * backgrounding and view-manager changes pass the filter. Each one reads a fresh state snapshot
 * and may emit an ActivityTypeWrapper marker followed by the outcome of updateViewManagers. Within
 * a run, attaching always targets the resumed activity held in state, never an activity carried by
 * the action. updateViewManagers gets the managers from collectViewManagers and turns its own
 * errors into a Failure value.
 */
package com.zalbetia.mxo.internal.designtime.adminmode

import activitylifecycle.ActivityLifecycleAction
import android.app.Activity
import com.zalbetia.mxo.internal.activitylifecycle.ActivityState
import com.zalbetia.mxo.internal.activitylifecycle.activityLifecycleResumedActivity
import com.zalbetia.mxo.internal.configuration.ConfigurationAction
import com.zalbetia.mxo.internal.configuration.Mode
import com.zalbetia.mxo.internal.configuration.configurationMode
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeViewManager
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAdminMode
import designtime.DesignTimeAction
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.logging3.Logger2
import store.MapState as AppState

/**
 * With a concurrency of 1, flatMapMerge collects only one inner flow at a time, so actions are
 * handled in arrival order and each one's emissions finish before the next action starts.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
fun designTimeViewManagersEpic(epicDispatchers: CoroutineDispatchers) =
    Epic<ServiceLocator, AppState> { serviceLocator, actions, getState ->

        return@Epic actions
            .filter { action ->
                action is ActivityLifecycleAction.ActivityLifecycleChanged ||
                    action is ConfigurationAction.ConfigurationChanged ||
                    action is ActivityLifecycleAction.AppBackgrounded ||
                    action is DesignTimeAction.ViewManagersChanged
            }
            .flatMapMerge(1) { action ->
                flow {
                    // State is read once per action, so every branch below works from the same
                    // snapshot.
                    val state = getState()
                    val configurationMode = configurationMode(state)
                    val isUserModeOn: Boolean = userModeEnabled(state)
                    val activity = activityLifecycleResumedActivity(state)
                    val isAdminModeOn: Boolean = adminModeEnabled(state)

                    // A mode and flag that do not match, such as ADMIN with admin mode disabled,
                    // emit nothing. A mode other than ADMIN or USER also emits nothing.
                    if (action is ConfigurationAction.ConfigurationChanged) {
                        if (configurationMode == Mode.ADMIN && isAdminModeOn) {
                            emit(ConnectionStatistics.ActivityTypeWrapper)
                            emit(updateViewManagers(serviceLocator, true, activity))
                        } else if (configurationMode == Mode.USER && isUserModeOn) {
                            emit(ConnectionStatistics.ActivityTypeWrapper)
                            emit(updateViewManagers(serviceLocator, false, null))
                        }
                    }

                    // Admin attach runs only when this action reports RESUMED. Any other
                    // admin-mode lifecycle state emits nothing, while user mode destroys the
                    // managers whatever the state.
                    if (action is ActivityLifecycleAction.ActivityLifecycleChanged) {
                        if (configurationMode == Mode.ADMIN && isAdminModeOn && action.info?.state == ActivityState.RESUMED) {
                            emit(ConnectionStatistics.ActivityTypeWrapper)
                            emit(updateViewManagers(serviceLocator, true, activity))
                        } else if (configurationMode == Mode.USER && isUserModeOn) {
                            emit(ConnectionStatistics.ActivityTypeWrapper)
                            emit(updateViewManagers(serviceLocator, false, null))
                        }
                    }

                    // Backgrounding destroys the managers whatever the mode or flags.
                    if (action is ActivityLifecycleAction.AppBackgrounded) {
                        emit(ConnectionStatistics.ActivityTypeWrapper)
                        emit(updateViewManagers(serviceLocator, false, null))
                    }

                    // Only the dradanex manager is rebuilt, and nothing is emitted. With no
                    // resumed activity it is destroyed and left detached.
                    if (action is DesignTimeAction.ViewManagersChanged) {
                        (serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_MANAGER, false) as? DesignTimeViewManager)?.apply {
                            destroy()
                            activity?.let { attach(it) }
                        }
                    }
                }
                    .catch { cause ->
                        ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2)
                            .log(cause)
                        // Reached only by errors thrown outside updateViewManagers, such as in the
                        // state readers or the dradanex rebuild, because updateViewManagers
                        // returns its own errors as values.
                        emit(ConnectionStatistics.Failure(SystemCodeAdminMode.ERROR_UPDATING_VIEWS, cause))
                    }
                    .flowOn(epicDispatchers.default)
            }
    }

/**
 * Attaches all design time view managers to the given activity when admin mode is on,
 * otherwise destroys them.
 */
private fun updateViewManagers(
    serviceLocator: ServiceLocator?,
    isAdminModeOn: Boolean,
    activity: Activity?
): Any {
    // Example: admin on with no resumed activity leaves every manager untouched and returns
    // Failure(ERROR_UPDATING_VIEWS) without a cause.
    return try {
        if (isAdminModeOn) {
            if (activity != null) {
                collectViewManagers(serviceLocator)
                    .forEach { viewManager ->
                        viewManager?.attach(activity)
                    }
                // A null entry is skipped by the safe call, so Success only means that no attach
                // threw.
                ConnectionStatistics.Success
            } else {
                ConnectionStatistics.Failure(SystemCodeAdminMode.ERROR_UPDATING_VIEWS)
            }
        } else {
            // Destroy runs even with a null activity, because the activity is not needed to
            // detach.
            collectViewManagers(serviceLocator)
                .forEach { viewManager ->
                    viewManager?.destroy()
                }
            ConnectionStatistics.Detached
        }
    } catch (throwable: Throwable) {
        // Any throw from attach or destroy stops the loop, so managers later in the list are not
        // processed.
        ConnectionStatistics.Failure(SystemCodeAdminMode.ERROR_UPDATING_VIEWS, throwable)
    }
}

/**
 * Gives four entries in a fixed order: highlighter, dradanex, preview panel, popover. An
 * unregistered key or a value of another type becomes null through the as? cast, and a null
 * locator gives four nulls.
 */
private fun collectViewManagers(serviceLocator: ServiceLocator?): List<DesignTimeViewManager?> =
    listOf(
        serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHTER_MANAGER, false) as? DesignTimeViewManager,
        serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_MANAGER, false) as? DesignTimeViewManager,
        serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_MANAGER, false) as? DesignTimeViewManager,
        serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_POPOVER_MANAGER, false) as? DesignTimeViewManager,
    )
