/*
 * Builds a fetcher whose flow reads the workspace id from the current state, loads that
 * workspace's customer attributes from the design-time data source on an IO dispatcher, and emits
 * them as a single list. Actions go to the dispatcher when collection starts and when it
 * completes. Any error is logged and rethrown to the collector.
 */
package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state

import actions.DispatchAction
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCustomerAttributesDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCustomerMetadata
import datasource.CustomerAttributesDataSource
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.logging3.Logger2 as Logger
import request.CustomerAttributesRequest
import app.convert.Result2
import store.ActionDispatcher
import store.MapState as AppState
import epic.CaptureEpic as ActivityStateFetcher

/**
 * The lambda only delegates, so state is read through getState when the flow is collected, not
 * when the fetcher is built.
 */
fun customerAttributesListFetch() = ActivityStateFetcher { serviceLocator, dispatcher, getState ->
    serviceLocator.fetchCustomerAttributes(dispatcher, getState)
}

private fun ServiceLocator.fetchCustomerAttributes(
    dispatcher: ActionDispatcher,
    getState: () -> AppState,
) = flow {
    // Without a workspace id the fetch stops before any data source lookup, with the
    // customer-attributes error code attached.
    val workspaceId = WorkspaceSelectors.workspaceIdSelector(getState())
        ?: throw MXOException(
            NullPointerException("Workspace Id"),
            SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES,
        )
    val dataSource = getDesigntimeCustomerAttributesDataSource()
    // Logs the missing service by class name before the throw below, using a no-op logger when
    // none is registered.
    if (dataSource == null) {
        (locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger)
            .logError(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                CustomerAttributesDataSource::class.simpleName,
            )
    }
    if (dataSource == null) {
        throw MXOException(
            NullPointerException("designtimeCustomerAttributesDataSource"),
            SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES,
        )
    }
    // A failure rethrows its own error, or a coded exception if it carries none, and a null
    // success value becomes empty, so the collector never receives null.
    val attributes = when (val result = dataSource.getCustomerAttributes(CustomerAttributesRequest(workspaceId))) {
        is Result2.Failure -> throw result.error
            ?: MXOException(null, SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES)
        is Result2.Success -> result.value.orEmpty()
    }
    // This single emission runs upstream of flowOn, so the data source call uses the registered IO
    // dispatcher or the default dispatchers.
    emit(attributes)
}
    .onStart { dispatcher.dispatch(DispatchAction.FetchStartedAction("customerAttributesListFetch")) }
    .onCompletion { dispatcher.dispatch(DispatchAction.FetchFailedAction("customerAttributesListFetch")) }
    .flowOn(
        (locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DefaultDispatchers).io(),
    )
    .catch { t ->
        // Log the failure, then hand it on to the collector.
        (locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger).logException(t)
        throw t
    }
