/*
 * Turns each KpiFilterAction.Fetch into one result action by asking a TouchpointDataSource to
 * create a mobile touchpoint for the current workspace. The data source and a logger come from the
 * service locator, and the workspace id, host and mobile scheme are read from state at each fetch.
 * A missing service, workspace or configuration yields Error with ERROR_CREATING_TOUCHPOINT, and a
 * created touchpoint yields Loaded. The mapping runs on the io dispatcher.
 */
package com.zalbetia.mxo.internal.designtime.touchpoints

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon.COMMON_LOGGER
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime.DESIGNTIME_TOUCHPOINTS
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon.ERROR_SERVICE_NOT_FOUND
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT
import app.convert.Result2
import common.normalize
import datasource.TouchpointDataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger
import model.TouchpointRequest

/**
 * Creates a mobile touchpoint for the current workspace on each fetch action.
 */
internal fun designTimeGetTouchpointEpic(epicDispatchers: CoroutineDispatchers): Epic = Epic { serviceLocator, actions, getState ->
    actions
        .filterIsInstance<KpiFilterAction.Fetch>()
        .map {
            // The safe cast turns a missing or wrongly typed service into null instead of
            // throwing.
            val dataSource: TouchpointDataSource? = serviceLocator.locate(DESIGNTIME_TOUCHPOINTS) as? TouchpointDataSource
            if (dataSource == null) {
                // Logger.Companion is used when no Logger is registered.
                val logger = serviceLocator.locate(COMMON_LOGGER) as? Logger ?: Logger.Companion
                logger.log(ERROR_SERVICE_NOT_FOUND, null, TouchpointDataSource::class.simpleName)
                return@map KpiFilterAction.Error(ERROR_CREATING_TOUCHPOINT)
            }

            // State is read for each action, so every fetch sees the configuration current at that
            // moment.
            val state = getState()

            val workspaceId = WorkspaceSelectors.workspaceIdSelector(state)
                ?: return@map KpiFilterAction.Error(ERROR_CREATING_TOUCHPOINT)

            val touchpointEnabled = ConfigurationSelectors.isConfigValid(state)
            val touchpointHost = ConfigurationSelectors.touchpointHost(state)
            val touchpointWithMobileScheme = ConfigurationSelectors.touchpointWithAndroidScheme(state)

            // All three must hold. For example, an empty host gives Error without calling the data
            // source.
            if (touchpointEnabled && touchpointWithMobileScheme != null && touchpointHost.isNotEmpty()) {
                when (val result = dataSource.create(
                    TouchpointRequest(
                        host = touchpointHost.normalize(),
                        type = TouchpointChannel.MOBILE,
                        uri = touchpointWithMobileScheme,
                        workspaceId = workspaceId,
                        null,
                        null
                    )
                )) {
                    is Result2.Failure -> {
                        // A null error, or a null systemCode, falls back to
                        // ERROR_CREATING_TOUCHPOINT.
                        val systemCode = (result.error as MXOException?)?.systemCode ?: ERROR_CREATING_TOUCHPOINT
                        KpiFilterAction.Error(systemCode, result.error)
                    }
                    is Result2.Success -> KpiFilterAction.Loaded(result.value?.id)
                }
            } else {
                return@map KpiFilterAction.Error(ERROR_CREATING_TOUCHPOINT)
            }
        }
        .catch {
            val logger = serviceLocator.locate(COMMON_LOGGER) as? Logger ?: Logger.Companion
            logger.e(it)
            // Flow.catch runs only once the upstream has ended with an exception, so this Error is
            // the last action the epic emits.
            emit(KpiFilterAction.Error(ERROR_CREATING_TOUCHPOINT, it))
        }
        .flowOn(epicDispatchers.io)
}
