/*
 * Reacts to each ParseOnScreenInteractions action by trying to re-find the popover's selected
 * element from its stored path, emitting ElementSelection.Found when the finder returns an element
 * and EpicResult.Empty otherwise. State is read fresh through getState for every action, and the
 * mapping runs on the background dispatcher because of flowOn. Errors inside the mapping are
 * logged and turned into an empty result, so one failing action does not stop the stream.
 */
package com.zalbetia.mxo.internal.designtime.popover

import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.designtime.popover.state.selectPopoverOpenSelector
import com.zalbetia.mxo.internal.designtime.popover.state.selectPopoverSelectedElementItemPathSelector
import com.zalbetia.mxo.internal.designtime.popover.state.selectPopoverSelectedElementItemSelector
import com.zalbetia.mxo.internal.interactions.InteractionAction
import com.zalbetia.mxo.internal.legacy.LegacyElementFinder
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import elements.ElementSelection
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger

/**
 * This epic is responsible for looking up the currently selected element via its path
 * when an action asks us to parse on-screen interactions.
 */
public fun selectedElementUpdateSelectedElementAfterParseOnScreenInteractionsEpic(epicDispatchers: CoroutineDispatchers): Epic = Epic { _, actions, getState ->
    actions
        .filterIsInstance<InteractionAction.ParseOnScreenInteractions>()
        .map {
            // The outer catch covers failures in reading state or running the selectors, which the
            // inner catch does not reach.
            try {
                // Read the relevant state
                val state = getState()
                if (sdkModeIsInDesignTime(state)) {
                    val selectedElementItem = selectPopoverSelectedElementItemSelector(state)
                    // A missing path becomes an empty string, which fails the isNotEmpty check
                    // below, so null and empty paths both skip the lookup.
                    val selectedElementPath = selectPopoverSelectedElementItemPathSelector(state) ?: ""
                    val isPopoverOpen = selectPopoverOpenSelector(state)
                    // Conditions for re-finding the selected element item
                    if (
                        !it.skipSelectedElementLookup() &&
                        selectedElementItem == null &&
                        selectedElementPath.isNotEmpty() &&
                        isPopoverOpen
                    ) {
                        // A lookup happens only when the action does not ask to skip it, no
                        // element item is held, a path is stored and the popover is open. For
                        // example, an open popover whose item was cleared but whose path remains
                        // triggers a search.
                        try {
                            val elementFinder = LegacyElementFinder.instance()
                            val element = elementFinder.findByPath(selectedElementPath)
                            if (element != null) {
                                ElementSelection.Found(element)
                            } else {
                                // A path that matches no element yields no selection result.
                                EpicResult.Empty
                            }
                        } catch (t: Throwable) {
                            // Log with the located logger, or the fallback one
                            val locator = ServiceLocator.getInstance()
                            // Falls back to Logger.NONE when there is no locator or the located
                            // object is not a Logger.
                            val logger = if (locator != null) {
                                locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NONE
                            } else {
                                Logger.NONE
                            }
                            logger.error(t)
                            EpicResult.Empty
                        }
                    } else {
                        EpicResult.Empty
                    }
                } else {
                    // Outside design-time mode every action maps to Empty.
                    EpicResult.Empty
                }
            } catch (t: Throwable) {
                // If anything goes wrong, log it and return an empty result
                val locator = ServiceLocator.getInstance()
                val logger = if (locator != null) {
                    locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NONE
                } else {
                    Logger.NONE
                }
                logger.error(t)
                EpicResult.Empty
            }
        }
        .flowOn(epicDispatchers.background())
}
