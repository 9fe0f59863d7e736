/*
 * Builds the fetcher that loads the activity type list for the current workspace as a cold Flow.
 * Each collection reads the workspace id from state, looks up the data source, requests the types
 * once and emits one list. Start and completion actions are dispatched around the request, and the
 * work runs on the located coroutine dispatcher. Any error is logged and then rethrown to the
 * collector.
 */
package com.zalbetia.mxo.internal.designtime.activitytype.state

import dispatchers.CoroutineDispatchers
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeActivityTypeDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeActivityType.ERROR_RETRIEVING_ACTIVITY_TYPES
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon.ERROR_SERVICE_NOT_FOUND
import datasource.DataSource
import app.logging3.Logger2 as Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import store.ActionDispatcher
import store.MapState as AppState
import o7.DispatchAction
import epic.CaptureEpic as ActivityStateFetcher
import u6.ActivityTypeListRequest
import app.convert.Result2 as Result

/**
 * Wraps the private flow builder in the fetcher callback; nothing runs until the returned flow is
 * collected.
 */
internal fun activityTypeListFetch(): ActivityStateFetcher {
    return ActivityStateFetcher { services, dispatcher, getState ->
        fetchActivityTypeList(services, dispatcher, getState)
    }
}
/**
 * Fetcher for Activity Type List data
 */
private fun fetchActivityTypeList(
    services: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> AppState
): Flow<List<*>> {
    return flow {
        val state = getState()
        // State is read once per collection, and a missing workspace id aborts before any service
        // lookup.
        val workspaceId = WorkspaceSelectors.workspaceIdSelector(state) ?: throw MXOException(
            NullPointerException("Workspace Id"),
            ERROR_RETRIEVING_ACTIVITY_TYPES
        )

        val dataSource = getDesigntimeActivityTypeDataSource(services)
        // The missing service is logged here, before the throw below, which carries only the
        // retrieval error code.
        if (dataSource == null) {
            // Falls back to the default logger when none is registered
            val logger = services.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion
            logger.log(ERROR_SERVICE_NOT_FOUND, null, DataSource::class.simpleName)
        }

        val designtimeActivityTypeDataSource = dataSource ?: throw MXOException(
            NullPointerException("designtimeActivityTypeDataSource"),
            ERROR_RETRIEVING_ACTIVITY_TYPES
        )

        val activityTypeListDataRequest = ActivityTypeListRequest(workspaceId = workspaceId)
        // A success with null data emits an empty list. A failure with no exception of its own is
        // replaced by one that carries the retrieval error code.
        when (val result = designtimeActivityTypeDataSource.getActivityTypes(activityTypeListDataRequest)) {
            is Result.Success -> emit(result.data ?: emptyList())
            is Result.Failure -> throw result.exception ?: MXOException(
                null,
                ERROR_RETRIEVING_ACTIVITY_TYPES
            )
        }
    }.onStart {
        dispatcher.dispatch(DispatchAction.FetchStartedAction("activityTypeListFetch"))
    }.onCompletion {
        // Runs once the upstream ends for any reason, whether normal completion, an error or
        // cancellation.
        dispatcher.dispatch(DispatchAction.FetchFailedAction("activityTypeListFetch"))
    }.flowOn(
        (services.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.Companion).coroutineDispatcher()
    ).catch {
        // This catch sits after flowOn, so it runs in the collector's context and sees errors from
        // the builder, onStart and onCompletion. Rethrowing passes the failure on downstream.
        val logger = services.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion
        logger.logException(it)

        throw it
    }
}
