/*
 * Redraws the highlight of the popover's selected element when a GroupPointDeleted action arrives.
 * It does this by calling the current HighlighterManager highlighter. Each action reads fresh
 * state and acts only in design-time mode with a selected element. Every action maps to
 * EpicResult.NoAction, so the epic never dispatches anything back. Failures are caught at two
 * levels, so none of them ends the flow. Highlighter errors are logged with a group point system
 * code, and any other error is logged generically.
 */
package com.zalbetia.mxo.internal.designtime.highlighter

import app.logging3.Logger2 as Logger
import actions.Action
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.designtime.popover.state.selectPopoverSelectedElementItemSelector
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeViewManager
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeHighlighter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import store.MapState as AppState
import epic.Epic
import epic.EpicResult

/**
 * Epic to redraw the highlighted element, eg. if it has deleted a group point.
 */
fun selectedElementGroupPointDeletedEpic(epicDispatchers: CoroutineDispatchers) = Epic { locator, actions, getState ->
    createEpicFlow(epicDispatchers, locator, actions, getState)
}

/**
 * flowOn applies upstream, so the filtering and highlight work run on the given dispatcher, while
 * the final map runs in the collector's context.
 */
private fun createEpicFlow(
    epicDispatchers: CoroutineDispatchers,
    locator: ServiceLocator,
    actions: Flow<Action>,
    getState: () -> AppState
) = actions
    .filterIsInstance<Action.GroupPointDeleted>()
    .onEach { action ->
        runCatching {
            // State is read at the moment each action is handled, not when the epic is built.
            val state = getState()
            // If design mode, render highlights
            if (sdkModeIsInDesignTime(state)) {
                val selectedElementItem = selectPopoverSelectedElementItemSelector(state)

                // With no selected element, the action passes through without any work.
                selectedElementItem?.let {
                    // This inner catch keeps highlighter failures under their own system code
                    // instead of the outer generic log.
                    runCatching {
                        val designTimeHighlighterManager =
                            ServiceLocator.instance?.let { instance ->
                                instance.locate(
                                    ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHTER_MANAGER, false
                                ) as? DesignTimeViewManager
                            }
                        // If no highlighter has been created, or it was destroyed, the call is
                        // skipped silently.
                        HighlighterManager.highlighter?.selectElementByGroupPointDelete(selectedElementItem)
                    }.onFailure { exception ->
                        (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                            ?: Logger.NoOpLogger).error(
                            SystemCodeHighlighter.ERROR_UPDATING_ELEMENT_HIGHLIGHT_ON_GROUP_POINT_DELETE, exception
                        )
                    }
                }
            }
        }.onFailure { exception ->
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger).log(exception)
        }
    }
    .flowOn(epicDispatchers.dispatcher())
    .map { EpicResult.NoAction }
