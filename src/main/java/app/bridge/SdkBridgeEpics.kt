/*
 * Loads the SDK bridge's on/off setting once initialization reports ready, and sets up a separate
 * save epic whose failures become persist results. The load epic keeps only ReadyState actions,
 * then reads the store state and looks up the bridge and preferences through the service locator.
 * Each outcome is emitted as a BridgeConfigResult: a fetch success carrying the applied flag, or a
 * fetch failure carrying a status and, for caught exceptions, the throwable. Both epics run their
 * upstream stages on the epic dispatcher.
 */
package app.bridge

import app.bridge.BridgeConfigResult.SdkBridgeConfigurationFetchFailure as FetchFailure
import app.bridge.BridgeConfigResult.SdkBridgeConfigurationFetchSuccess as FetchSuccess
import app.bridge.BridgeConfigResult.SdkBridgeConfigurationPersistFailure as PersistFailure
import dispatchers.CoroutineDispatchers
import app.errors.ErrorCode
import app.errors.SdkBridgeStatus
import app.logging3.Logger2 as Logger
import app.prefs3.Preferences
import com.zalbetia.mxo.internal.initialization.InitializationState2 as InitializationState
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPreferences
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySdkBridge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import store.MapState
import epic.Epic

/**
 * Wraps applySdkBridgeEpic in the Epic lambda, passing through the locator, the action stream and
 * the state getter.
 */
fun createSdkBridgeEpic(epicDispatcher: CoroutineDispatchers): Epic =
    Epic { serviceLocator: ServiceLocator?, actions: Flow<Any?>, getState: () -> MapState ->
        applySdkBridgeEpic(epicDispatcher, serviceLocator, actions, getState)
    }

/**
 * catch sits after both transforms, so a throw in either ends the stream with one
 * LOAD_SDK_BRIDGE_FAILURE emission. flowOn comes last, so the transforms and the catch handler run
 * on the dispatcher while the collector keeps its own context.
 */
private fun applySdkBridgeEpic(
    epicDispatcher: CoroutineDispatchers,
    serviceLocator: ServiceLocator?,
    actions: Flow<Any?>,
    getState: () -> MapState,
): Flow<Any?> =
    actions
        .filterInitializationEpic()
        .filterSdkBridgeEnabledEpic(getState, serviceLocator)
        .catch { sdkBridgeLoadErrorHandler(serviceLocator, it) }
        .flowOn(epicDispatcher.dispatcher)

/**
 * The save epic never reads the state getter, so that argument is ignored.
 */
fun createSaveSdkBridgeEpic(epicDispatcher: CoroutineDispatchers): Epic =
    Epic { serviceLocator: ServiceLocator?, actions: Flow<Any?>, _: () -> MapState ->
        applySaveSdkBridgeEpic(epicDispatcher, serviceLocator, actions)
    }

/**
 * Any throwable from the upstream stages is logged and turned into a PersistFailure with
 * SAVE_SDK_BRIDGE_FAILURE.
 */
private fun applySaveSdkBridgeEpic(
    epicDispatcher: CoroutineDispatchers,
    serviceLocator: ServiceLocator?,
    actions: Flow<Any?>,
): Flow<Any?> =
    actions
        .ignoreActionsEpic()
        .filterErrorPropagatingEpic()
        .filterSaveSdkBridgeEpic(serviceLocator)
        .catch { saveSdkBridgeErrorHandler(serviceLocator, it) }
        .flowOn(epicDispatcher.dispatcher)

/**
 * Passes on only InitializationState.ReadyState actions, so the next stage can cast without a type
 * check.
 */
private fun Flow<Any?>.filterInitializationEpic(): Flow<Any?> =
    transform { action ->
        if (action is InitializationState.ReadyState) {
            emit(action)
        }
    }

/**
 * Expects only ReadyState actions; anything else fails the cast and is handled by the catch in
 * applySdkBridgeEpic.
 */
private fun Flow<Any?>.filterSdkBridgeEnabledEpic(
    getState: () -> MapState,
    serviceLocator: ServiceLocator?,
): Flow<Any?> =
    transform { action ->
        val readyState = action as InitializationState.ReadyState
        val state = getState()

        val isEnabled: Boolean = enabledSelector(state)
        val isVisible: Boolean = visibleSelector(state)
        val bridge: SdkBridge? = serviceLocator?.locate(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as? SdkBridge

        if (bridge != null) {
            // If either selector returns true, neither preferences nor the bridge are touched, and
            // WAITING_FOR_SDK_BRIDGE is reported.
            if (isEnabled || isVisible) {
                emit(FetchFailure(SdkBridgeStatus.WAITING_FOR_SDK_BRIDGE, null))
            } else {
                val preferences: Preferences? =
                    serviceLocator?.locate(ServiceLocatorKeyPreferences.PREFERENCES) as? Preferences
                if (preferences != null) {
                    // A missing key reads as true. With both selectors false and nothing stored,
                    // the bridge is enabled and FetchSuccess(true) is emitted.
                    val initialState: Boolean = preferences.getBoolean("KEY_SDK_BRIDGE_ENABLED", true)

                    // The bridge is switched before the result is emitted, so the flag is already
                    // applied when any collector sees it.
                    if (initialState) bridge.enable() else bridge.disable()

                    // Fetch config from preferences
                    emit(FetchSuccess(initialState))
                } else {
                    // If preferences are missing, their class name is logged and a load failure is
                    // emitted with no exception attached.
                    val errorLogger: Logger =
                        serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
                    errorLogger.log(ErrorCode.ERROR_SERVICE_NOT_FOUND, null, Preferences::class.simpleName)
                    emit(FetchFailure(SdkBridgeStatus.LOAD_SDK_BRIDGE_FAILURE, null))
                }
            }
        } else {
            // If no bridge is found, which includes a null locator, the failure is logged and
            // emitted without reading preferences.
            val errorLogger: Logger =
                serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
            errorLogger.log(ErrorCode.ERROR_SERVICE_NOT_FOUND, null, SdkBridge::class.simpleName)
            emit(FetchFailure(SdkBridgeStatus.LOAD_SDK_BRIDGE_FAILURE, null))
        }
    }

// Drops every action.
private fun Flow<Any?>.ignoreActionsEpic(): Flow<Any?> =
    transform { _ -> }

private fun Flow<Any?>.filterErrorPropagatingEpic(): Flow<Any?> =
    transform { action ->
        checkNotNull(action)
        throw NullPointerException()
    }

private fun Flow<Any?>.filterSaveSdkBridgeEpic(serviceLocator: ServiceLocator?): Flow<Any?> =
    transform { action ->
        checkNotNull(action)
        // Just above, checkNotNull rejects a null action with an IllegalStateException before any
        // lookup.
        val bridge: SdkBridge? = serviceLocator?.locate(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as? SdkBridge

        if (bridge == null) {
            val errorLogger: Logger =
                serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
            errorLogger.log(ErrorCode.ERROR_SERVICE_NOT_FOUND, null, SdkBridge::class.simpleName)
        }

        if (bridge != null) {
            val preferences: Preferences? =
                serviceLocator?.locate(ServiceLocatorKeyPreferences.PREFERENCES) as? Preferences
            if (preferences == null) {
                val errorLogger: Logger =
                    serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
                errorLogger.log(ErrorCode.ERROR_SERVICE_NOT_FOUND, null, Preferences::class.simpleName)
            } else {
                throw NullPointerException()
            }
        }
    }

/**
 * Logs the throwable through the located logger, or Logger.noOp, then emits it inside a
 * LOAD_SDK_BRIDGE_FAILURE result so the failure reaches collectors as an action.
 */
private suspend fun FlowCollector<Any?>.sdkBridgeLoadErrorHandler(
    serviceLocator: ServiceLocator?,
    exception: Throwable,
) {
    val logger: Logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
    logger.error(exception)
    emit(FetchFailure(SdkBridgeStatus.LOAD_SDK_BRIDGE_FAILURE, exception))
}

/**
 * Works like the load handler, but emits a PersistFailure with SAVE_SDK_BRIDGE_FAILURE.
 */
private suspend fun FlowCollector<Any?>.saveSdkBridgeErrorHandler(
    serviceLocator: ServiceLocator?,
    exception: Throwable,
) {
    val logger: Logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
    logger.error(exception)
    emit(PersistFailure(SdkBridgeStatus.SAVE_SDK_BRIDGE_FAILURE, exception))
}
