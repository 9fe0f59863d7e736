/*
 * Turns selected actions into requests to load the interaction configuration for the configured
 * workspace and touchpoint. Each action that passes the type filter is checked against state read
 * at that moment. The check combines design-time mode, internet access and a can-load selector.
 * Actions that fail the check map to null and are dropped.
 */
package com.zalbetia.mxo.internal.designtime

import com.zalbetia.mxo.internal.configuration.ConfigurationAction
import com.zalbetia.mxo.internal.configuration.Touchpoint
import com.zalbetia.mxo.internal.configuration.sdkModeIsDesignTimeOn
import com.zalbetia.mxo.internal.designtime.preview.ui.PreviewAction
import com.zalbetia.mxo.internal.designtime.touchpoints.getConfigurationTouchpointSelector
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceId
import com.zalbetia.mxo.internal.designtime.workspace.getConfiguredWorkspaceIdSelector
import com.zalbetia.mxo.internal.interactions.InteractionAction
import com.zalbetia.mxo.internal.network.getHasInternetSelector
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import app.logging3.Logger2

/**
 * Epic that emits [InteractionAction.LoadConfiguration] actions when the interaction context should be loaded.
 */
fun designTimeLoadInteractionConfigurationFilterEpic(epicDispatchers: CoroutineDispatchers): Epic =
    Epic { serviceLocator, actions, getState ->
        actions.filter {
            // Only these four action types go on to the state check. All other actions are dropped
            // without reading state.
            it is ConfigurationAction.Load ||
                it is InteractionAction.Loaded ||
                it is PreviewAction.Updated ||
                it is InteractionAction.Cancelled
        }.mapNotNull {
            val state = getState()
            val designTimeIsOn = sdkModeIsDesignTimeOn.invoke(state)
            val hasInternet = getHasInternetSelector().invoke(state)

            // A Loaded action counts only while its interaction is unfinished and design time is
            // on. For example, a finished load in design time emits nothing.
            val unfinishedInteractionLoaded =
                it is InteractionAction.Loaded && it.isFinished().not() && designTimeIsOn
            // Updated and Cancelled are not gated on design-time mode here, but they still need
            // the can-load selector and internet access.
            val previewUpdated = it is PreviewAction.Updated
            val configurationLoaded = it is ConfigurationAction.Load && designTimeIsOn
            // With no internet access, even a Cancelled action yields null.
            val shouldLoadInteractionContext =
                getDesignTimeCanLoadInteractionContext().invoke(state) &&
                    hasInternet && (unfinishedInteractionLoaded || previewUpdated || configurationLoaded || it is InteractionAction.Cancelled)

            if (shouldLoadInteractionContext) {
                val touchpoint = getConfigurationTouchpointSelector().invoke(state)
                val workspaceId =
                    getConfiguredWorkspaceIdSelector().invoke(state)

                // The workspace id and touchpoint come from the same state snapshot used for the
                // decision.
                InteractionAction.LoadConfiguration(
                    workspaceId = WorkspaceId.of(workspaceId),
                    touchpoint = Touchpoint.of(touchpoint)
                )
            } else {
                // mapNotNull discards this null, so nothing is emitted for the action.
                null
            }
        }.catch { e ->
            // Fall back to the no-op logger when no logger is registered
            val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
            // After logging, the flow completes, because catch does not resume the upstream.
            logger.error(e)
        }.flowOn(epicDispatchers.default)
    }
