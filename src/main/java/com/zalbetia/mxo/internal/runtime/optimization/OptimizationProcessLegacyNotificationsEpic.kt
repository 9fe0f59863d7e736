/*
 * Turns successful interaction responses into legacy in-app notifications. Incoming actions are
 * narrowed to received interactions that carry success data with at least one optimization point.
 * For each one, the code reads the app state and looks up the notification manager, the store and
 * the JSON format from the service locator. It then resolves and decodes the JSON assets, builds
 * notifications tied to the screen path and the thinstance URI, and enqueues them. Every event
 * that reaches the end emits EpicResult.Empty, the work runs on the IO dispatcher, and any
 * exception is logged once.
 */
package com.zalbetia.mxo.internal.runtime.optimization

import store.MapState as AppState
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.legacy.LegacyNotificationManager
import com.zalbetia.mxo.internal.legacy.Notification
import com.zalbetia.mxo.internal.runtime.MimeType
import com.zalbetia.mxo.internal.runtime.assets.AssetDecoder
import app.interaction.BrandInteractionData
import com.zalbetia.mxo.internal.runtime.interaction.InteractionEvent
import com.zalbetia.mxo.internal.serialization.commonJson
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptimization
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import dispatchers.CoroutineDispatchers
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import app.logging3.Logger2 as Logger
import optimizationassets.AssetResolver

/**
 * Listens for successful interactions and creates [Notification]s for any in-app messages
 * that are returned from the Legacy Optimization System.
 */
internal fun optimizationProcessLegacyNotificationsEpic(
    epicDispatchers: CoroutineDispatchers,
) = Epic { serviceLocator, actions, getState ->
    processLegacyNotifications(epicDispatchers, serviceLocator, actions, getState)
}

/**
 * The event is paired with its success data so that its interactionId is still available when the
 * notifications are built. Events whose data is not SuccessInteractionData are dropped by
 * mapNotNull.
 */
private fun processLegacyNotifications(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> AppState,
) = actions
    .filterIsInstance<InteractionEvent.InteractionReceived>()
    .mapNotNull { event ->
        (event.data as? BrandInteractionData.SuccessInteractionData)?.let { data ->
            Pair(event, data)
        }
    }
    .filter { (_, interactionData) ->
        interactionData.optimizationPoints.isNotEmpty()
    }
    .onEach { (event, interactionData) ->
        val appState = getState()

        // In design-time mode no notifications are built, but the event still continues on to map
        // and yields EpicResult.Empty.
        if (sdkModeIsInDesignTime(appState)) return@onEach

        val notificationManager =
            serviceLocator.locate(ServiceLocatorKeyOptimization.OPTIMIZATION_LEGACY_NOTIFICATION_MANAGER)
                // If the manager is missing or has the wrong type, ERROR_SERVICE_NOT_FOUND is
                // logged with the class's simple name and only this event is skipped. NoOpLogger
                // is used when no logger is registered.
                as? LegacyNotificationManager
                ?: run {
                    val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER)
                        as? Logger
                        ?: Logger.NoOpLogger
                    logger.error(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        throwable = null,
                        LegacyNotificationManager::class.simpleName,
                    )
                    return@onEach
                }

        val store =
            serviceLocator.locate(ServiceLocatorKeyState.STORE)
                // A located value that is not a Store is replaced by Store.EMPTY_STORE, so the
                // event still goes on to produce notifications.
                as? Store
                ?: Store.EMPTY_STORE
                ?: run {
                    val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER)
                        as? Logger
                        ?: Logger.NoOpLogger
                    logger.error(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        throwable = null,
                        Store::class.simpleName,
                    )
                    return@onEach
                }

        val jsonFormat =
            serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT)
                // Without a registered Json, a new instance is built that inherits the commonJson
                // settings and changes none of them.
                as? Json
                ?: Json(commonJson) {}

        // An event is skipped without any log when its interaction URI or that URI's path is null,
        // or when the state has no thinstance URI. For example, an interaction whose uri is null
        // produces no notifications.
        val screen = interactionData.interaction.uri?.path ?: return@onEach
        val thinstanceUri = ConfigurationSelectors.thinstance(appState)?.uri?.toString() ?: return@onEach

        // Keep only JSON optimization points whose assets can be decoded
        val iamAssets = interactionData.optimizationPoints
            .filter { !it.content.isNullOrEmpty() }
            .filter { it.name.isNotEmpty() }
            .filter { it.mimeType == MimeType.JSON }
            .flatMap { AssetResolver.resolve(it, jsonFormat) }
            .map { it.asset() }
            .filter { AssetDecoder.decode(it, jsonFormat) != null }

        // Convert each asset to a [Notification] and enqueue it with the [LegacyNotificationManager]
        iamAssets.mapNotNull { asset ->
            Notification.fromAsset(screen, asset, thinstanceUri)?.apply {
                // Each notification gets the store and the originating event's interactionId
                // before it is enqueued. Assets for which fromAsset returns null are dropped.
                setStore(store)
                setInteractionId(event.interactionId)
            }
        }.forEach { notificationManager.enqueue(it) }
    }
    .map<_, EpicResult> { EpicResult.Empty }
    .catch { throwable ->
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER)
            as? Logger
            ?: Logger.NoOpLogger
        // After catch handles an exception the flow completes, so this epic stops processing any
        // later actions.
        logger.logException(throwable)
    }
    .flowOn(epicDispatchers.io)
