/*
 * Watches the action stream for successful interaction send results that carry optimization
 * points, and registers a stream loader for each usable optimization asset with the legacy
 * notification manager. createEpicMiddleware wraps applyEpics, which chains filters, a per-event
 * side effect and a final mapping to IdleState. Services are looked up and state is read again for
 * every event. An upstream exception is logged and then ends the flow.
 */
package app.epic

import app.errors.ErrorCode
import app.interaction.BrandInteractionData
import app.interaction.InteractionSendEvent
import app.logging3.Logger2 as Logger
import app.asset.parseMarkup
import com.zalbetia.mxo.internal.runtime.MimeType
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.serialization.createJson as JsonFactory
import app.serialization.createJson
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.legacy.BaseStreamLoader
import com.zalbetia.mxo.internal.legacy.LegacyNotificationManager
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptimization
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import epic.Epic
import store.ActionStates.IdleState
import store.GetState
import store.Store
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json

/**
 * The dispatcher is captured once, so every invocation of the returned Epic runs on the same
 * epicDispatcher.
 */
fun createEpicMiddleware(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, getState ->
        applyEpics(epicDispatchers, serviceLocator, actions, getState)
    }
}

@Suppress("LongMethod")
private fun applyEpics(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any?>,
    getState: GetState
): Flow<Any?> {
    // Every action that is not an InteractionSendResult is dropped here.
    val dataEvents = actions.filterIsInstance<InteractionSendEvent.InteractionSendResult>()

    // Each result is paired with its data only when that data is SuccessInteractionData; other
    // variants map to null and mapNotNull drops them.
    val eventMappings = dataEvents.mapNotNull { interactionSendEvent ->
        interactionSendEvent.brandInteractionData
            .let { it as? BrandInteractionData.SuccessInteractionData }
            ?.let { interactionSendEvent to it }
    }

    // Events with no optimization points are skipped before any service lookup happens.
    val nonEmptyPages = eventMappings.filter { (_, brandInteraction) ->
        brandInteraction.optimizationPoints.isNotEmpty()
    }

    // onEach only causes side effects, so each event passes on unchanged; every early return skips
    // only the rest of this event.
    val pages = nonEmptyPages.onEach { (interactionSendEvent, brandInteraction) ->
        val state = getState()

        if (SdkModeSelectors.isDesignTimeSetMode(state)) {
            // completely ignore optimization stuff during design time mode
            return@onEach
        }

        // Validate Optimization Manager
        val optimizationManager = serviceLocator.locate(
            ServiceLocatorKeyOptimization.OPTIMIZATION_LEGACY_NOTIFICATION_MANAGER
        ) as? LegacyNotificationManager
            ?: return@onEach (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger)
                .log(
                    ErrorCode.ERROR_SERVICE_NOT_FOUND,
                    null,
                    LegacyNotificationManager::class.simpleName
                )

        // Validate other critical services
        val store = serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store
            ?: Store.empty
            ?: return@onEach (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger)
                .log(
                    ErrorCode.ERROR_SERVICE_NOT_FOUND,
                    null,
                    Store::class.simpleName
                )
        // When no Json is registered, a new one is built, so parsing can still go ahead.
        val json = serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT) as? Json
            ?: Json(createJson()) {}
        // A missing interaction URI, site URL or URI path drops this event without logging, unlike
        // the missing-service cases above.
        val sendEventUri = brandInteraction.interaction.uri
            ?: return@onEach
        val thinstanceUri = SiteConfigSelectors.urlSelector(state)?.uri
            ?: return@onEach
        val studioResourceId = sendEventUri.path
            ?: return@onEach

        // Only points with a non-empty path, non-empty data and a JSON mime type are parsed. Each
        // yields zero or more ids through extractIds, and an id's asset must parse as markup
        // before a loader is created. Null loaders are dropped.
        brandInteraction
            .optimizationPoints
            .asSequence()
            .filterNot { optimizationPoint -> optimizationPoint.path?.value.isNullOrEmpty() }
            .filter { optimizationPoint -> optimizationPoint.data.value.isNotEmpty() }
            .filter { optimizationPoint ->
                optimizationPoint.mimeType == MimeType.JSON
            }
            .flatMap { optimizationPoint ->
                extractIds(optimizationPoint, json)
                    .asSequence()
            }
            .map { optimizationId ->
                optimizationId.asset
            }
            .filter { optimizationAsset ->
                optimizationAsset.parseMarkup(json) != null
            }
            .mapNotNull { optimizationAsset ->
                BaseStreamLoader.create(
                    studioResourceId,
                    optimizationAsset,
                    thinstanceUri.toString()
                )?.apply {
                    setStore(store)
                    setAutomatic(interactionSendEvent.isAutomatic)
                }
            }
            .forEach { streamLoader ->
                optimizationManager.register(streamLoader)
            }
    }

    // Each event that reaches here becomes one IdleState, including events skipped inside onEach.
    // After a caught exception the flow completes, so no later actions are handled.
    return pages
        .map<Any?, IdleState> { IdleState }
        .catch { throwable ->
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger)
                .error(throwable)
        }
        .flowOn(epicDispatchers.epicDispatcher)
}
