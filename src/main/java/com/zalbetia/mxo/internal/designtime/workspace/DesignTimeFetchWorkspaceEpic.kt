/*
 * Turns each Authorized or AuthorizationRestored action into one workspace fetch for the
 * configured site key, emitting either a WorkspaceFetched action or a fetch error action; every
 * other action is dropped. Configuration validity and the site key are read from the state each
 * time such an action arrives. The whole chain runs on the background dispatcher, and an exception
 * anywhere in it is logged and turned into one last error action, after which the flow completes.
 */
package com.zalbetia.mxo.internal.designtime.workspace

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import datasource.CaptureActivityDataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger
import app.convert.Result2 as Outcome
import request.WorkspaceRequest
import store.MapState as AppState

internal fun designTimeFetchWorkspaceEpic(epicDispatchers: CoroutineDispatchers): Epic =
    Epic { serviceLocator, actions, getState ->
        fetchWorkspaceFlow(
            epicDispatchers = epicDispatchers,
            serviceLocator = serviceLocator,
            actions = actions,
            getState = getState
        )
    }

private fun fetchWorkspaceFlow(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any?>,
    getState: () -> AppState?
): Flow<Any?> =
    actions
        .filter { it is AuthorizationAction.Authorized || it is AuthorizationAction.AuthorizationRestored }
        .map {
            val state = getState()
            val configurationValid: Boolean = ConfigurationSelectors.isValid(state)

            val siteKey: SiteKey? = ConfigurationSelectors.siteKey(state)
            // The safe cast gives null both when nothing is registered under the key and when the
            // registered object has another type.
            val captureActivityDataSource =
                serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_WORKSPACES) as? CaptureActivityDataSource
            // A missing data source is only logged here; its null then forces the error branch
            // below.
            if (captureActivityDataSource == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger).logError(
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    null,
                    CaptureActivityDataSource::class.simpleName
                )
            }

            // Any failed precondition gives a null result, which reaches the else branch; for
            // example a valid configuration with an empty site key skips the fetch and emits the
            // error with no cause.
            when (val result =
                if (configurationValid.not() || siteKey == null || siteKey.value().isEmpty() || captureActivityDataSource == null) {
                    null
                } else {
                    captureActivityDataSource.fetchWorkspace(WorkspaceRequest(siteKey))
                }) {
                is Outcome.Success -> {
                    val workspaceId = result.value()
                    // A successful fetch without a workspace id is still reported as an error.
                    if (workspaceId != null) {
                        KpiFilter.WorkspaceFetched(workspaceId)
                    } else {
                        fetchWorkspaceError(code = SystemCodeConfiguration.ERROR_FETCHING_WORKSPACE, cause = null)
                    }
                }
                is Outcome.Failure -> {
                    fetchWorkspaceError(code = SystemCodeConfiguration.ERROR_FETCHING_WORKSPACE, cause = result.error())
                }
                else -> {
                    fetchWorkspaceError(code = SystemCodeConfiguration.ERROR_FETCHING_WORKSPACE, cause = null)
                }
            }
        }
        .catch {
            // Tolerate missing logger for this use case
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger).logException(it)

            emit(
                value = fetchWorkspaceError(
                    code = SystemCodeConfiguration.ERROR_FETCHING_WORKSPACE,
                    cause = it
                )
            )
        }
        .flowOn(
            context = epicDispatchers.background()
        )
