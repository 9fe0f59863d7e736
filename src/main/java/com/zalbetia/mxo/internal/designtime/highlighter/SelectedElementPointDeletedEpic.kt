/*
 * Refreshes the highlight of the popover's selected element item for each
 * ConnectionStatistics.ActivityTypeWrapper action, but only while the SDK is in design time. State
 * is read fresh through getState on every action. The work runs on the epic dispatcher, and each
 * action is then mapped to EpicResult.Handled whether or not anything was highlighted.
 */
package com.zalbetia.mxo.internal.designtime.highlighter

import actions.ConnectionStatistics
import store.MapState as AppState
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.designtime.popover.state.selectPopoverSelectedElementItemSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeHighlighter
import dispatchers.CoroutineDispatchers
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.logging3.Logger2 as Logger

/**
 * Refreshes the highlight of the selected element item when a point is deleted
 * while the SDK is in design time.
 */
fun selectedElementPointDeletedEpic(epicDispatchers: CoroutineDispatchers): Epic =
    Epic { serviceLocator: ServiceLocator, actions: Flow<Any?>, getState: () -> AppState ->
        actions.filterIsInstance<ConnectionStatistics.ActivityTypeWrapper>()
            .onEach {
                // The outer try catches failures while reading state or running the selectors, so
                // one bad action is logged here instead of ending the actions flow.
                try {
                    val state = getState.invoke()
                    val sdkModeIsInDesignTimeSelector = sdkModeIsInDesignTime
                    val sdkModeIsInDesignTime = sdkModeIsInDesignTimeSelector.invoke(state)
                    // Outside design time the action does nothing but is still reported as
                    // Handled.
                    if (sdkModeIsInDesignTime) {
                        val selectedElementItemSelector =
                            selectPopoverSelectedElementItemSelector
                        val selectedElementItem = selectedElementItemSelector.invoke(state)
                        // With no selected item there is nothing to refresh.
                        if (selectedElementItem != null) {
                            try {
                                // A null highlighter skips the update without logging.
                                HighlighterManager.instance.getHighlighter()
                                    ?.updateHighlight(selectedElementItem)
                            } catch (e: Throwable) {
                                // The logger falls back to NoOpLogger when the locator is null or
                                // the located service is not a Logger.
                                val logger =
                                    serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                                        ?: Logger.NoOpLogger
                                logger.logError(
                                    SystemCodeHighlighter.ERROR_UPDATING_ELEMENT_HIGHLIGHT_ON_POINT_DELETE,
                                    e
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    val logger =
                        serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                            ?: Logger.NoOpLogger
                    logger.logThrowable(e)
                }
            }
            .flowOn(epicDispatchers.dispatcher())
            .map {
                // Each wrapper action yields exactly one Handled result.
                EpicResult.Handled
            }
    }
