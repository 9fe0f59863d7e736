/*
 * On each activity resumed or paused action, writes an app install request built from the current
 * site key and thinstance to a data source found through the service locator, and emits whether it
 * was sent. Any exception is logged and becomes a single Detached emission that ends the flow.
 * Upstream work runs on the io dispatcher.
 */
package com.zalbetia.mxo.internal.runtime.appinstall

import appinstalldata.AppInstallRequest
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.runtime.interactionmap.InteractionMapAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2
import app.convert.Result2
import store.MapState as AppState

/**
 * Epic to determine whether the app install was sent
 *
 * Called whenever an activity is resumed or paused
 */
internal fun createAppInstallWasSentEpic(
    epicDispatchers: CoroutineDispatchers
) = Epic { serviceLocator, actions, getState ->

    runAppInstallWasSentEpic(
        epicDispatchers,
        serviceLocator,
        actions,
        getState
    )
}

private fun runAppInstallWasSentEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<InteractionMapAction>,
    getState: () -> AppState
): Flow<ConnectionStatistics> {

    // Other action types are dropped, so no write happens for them.
    return actions.filter { action ->
        action is InteractionMapAction.ActivityResumed || action is InteractionMapAction.ActivityPaused
    }.map {
        // State is read for each action, so every write uses the configuration current at that
        // moment.
        val state = getState()
        val siteKey = ConfigurationSelectors.selectSiteKey(state)
        val runtime = ConfigurationSelectors.selectThinstance(state)

        // A missing or differently typed entry gives null, so no write happens and the flag falls
        // back to false.
        val appInstallDatasource =
            serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_DATA_WRITABLE_DATASOURCE) as? DataSource

        val result = appInstallDatasource?.write(
            AppInstallRequest(runtime, siteKey)
        )

        // A non-Success result, a null value or a null result all yield false.
        ConnectionStatistics.ActivityTypeWrapper(
            (result as? Result2.Success)?.value?.wasSent ?: false
        )
    }.catch { e ->
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
        // Falls back to the Logger2 object itself when no logger is registered.
        logger.error(
            systemCode = SystemCodeAppInstall.APP_INSTALL_ERROR_LOADING_WAS_SENT,
            e
        )

        // catch stops the upstream collection, so later resumes or pauses are not processed.
        emit(ConnectionStatistics.Detached(null, e))
    }.flowOn(
        context = epicDispatchers.io()
    )
}
