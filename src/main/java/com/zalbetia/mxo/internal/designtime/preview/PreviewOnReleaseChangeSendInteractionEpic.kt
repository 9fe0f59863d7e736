/*
 * Turns each SDK mode change into interaction events, one for each interaction available on the
 * resumed activity, but only while the SDK is in preview and interaction tracking is on. The
 * public factory wraps the private builder in an Epic. The builder filters the action stream,
 * reads app state for each change, and looks up the legacy context and logger through the service
 * locator. Any failure is logged and ends the stream, and all of this runs on the default
 * dispatcher.
 */
package com.zalbetia.mxo.internal.designtime.preview

import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors
import com.zalbetia.mxo.internal.configuration.ConfigurationEvent
import com.zalbetia.mxo.internal.configuration.interactionTrackingDisabledSelector
import com.zalbetia.mxo.internal.configuration.sdkModeIsInPreview
import com.zalbetia.mxo.internal.legacy.LegacyContext
import app.interaction.Interaction
import com.zalbetia.mxo.internal.runtime.interaction.InteractionEvent
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import dispatchers.CoroutineDispatchers
import epic.Epic
import interactions.AvailableInteractions
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.logging3.Logger2 as Logger
import store.MapState as AppState
import java.net.URI

internal fun previewSdkModeChangeSendInteractionEpic(coroutineDispatchers: CoroutineDispatchers): Epic =
    Epic { serviceLocator, action, appStateSupplier -> buildEpicFlow(coroutineDispatchers, serviceLocator, action, appStateSupplier) }

@OptIn(FlowPreview::class)
private fun buildEpicFlow(
    coroutineDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    action: Flow<Any>,
    appStateSupplier: () -> AppState,
): Flow<Any> {
    return action
        .filterIsInstance<ConfigurationEvent.SdkModeChanged>()
        .flatMapMerge(1) {
            flow {
                // State is read when the change is processed, not when it was emitted.
                val state = appStateSupplier()
                if (sdkModeIsInPreview(state) && !interactionTrackingDisabledSelector(state)) {
                    val activity = ActivityLifecycleSelectors.activityLifecycleResumedActivity(state)

                    val legacyContext =
                        serviceLocator.locate(ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT) as? LegacyContext
                    // A missing legacy context is logged but not fatal; web views are then passed
                    // as null.
                    if (legacyContext == null) {
                        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                            ?: Logger.DEFAULT
                        logger.log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, LegacyContext::class.simpleName)
                    }

                    // One interaction event per interaction available on the current activity.
                    AvailableInteractions.get(activity, legacyContext?.webViews())
                        .map { InteractionEvent.InteractionEventItem(Interaction(URI(it))) }
                        .forEach { emit(it) }
                }
            }
        }
        .catch { throwable ->
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.DEFAULT
            logger.logError(throwable)
        }
        .flowOn(coroutineDispatchers.default)
}
