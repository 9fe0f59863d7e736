/*
 * Builds an epic that loads all activity types of the selected workspace from a data source found
 * through the service locator and emits them as one list. The fetch runs on the IO dispatcher and
 * sets a loading key while it runs, so the UI can show progress. Any failure is logged and then
 * rethrown, so the code collecting the epic still sees it.
 */
package designtime

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeActivityTypeDataSource
import app.convert.Result2 as DataResult
import app.convert.MxoException as SdkException
import dispatchers.CoroutineDispatchers
import datasource.DataSource as ActivityTypeDataSource
import epic.CaptureEpic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeActivityType as DesignTimeErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon as SystemErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.loading.AdminEvent
import app.logging3.Logger2 as Logger
import app.activitytype.model.ActivityType
import app.activitytype.model.ActivityTypeDataSourceKey
import store.ActionDispatcher
import store.MapState
import app.workspace.WorkspaceSelectors.workspaceIdSelector

/**
 * Creates the epic that fetches the activity types of the current workspace.
 */
internal fun createEffects(): CaptureEpic =
    CaptureEpic { serviceLocator, dispatcher, stateProvider ->
        runEffects(serviceLocator, dispatcher, stateProvider)
    }

/**
 * The flow is cold: nothing is read from state or the data source until it is collected, and each
 * collection fetches again.
 */
private fun runEffects(
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    stateProvider: () -> MapState
): Flow<List<ActivityType>> {

    return flow {
        val state = stateProvider()

        // A missing workspace id stops the fetch with an exception before the data source is
        // looked up.
        val workspaceId = workspaceIdSelector(state)
            ?: throw SdkException(NullPointerException("Workspace Id"), DesignTimeErrorCode.ERROR_RETRIEVING_ACTIVITY_TYPES)

        // Resolve the ActivityTypeDataSource
        val imlResolution =
            serviceLocator.getDesigntimeActivityTypeDataSource()
        // The missing service is logged here, and the throw below ends the flow, so the catch
        // block logs that error again.
        if (imlResolution == null) {
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.Companion
            logger.error(
                SystemErrorCode.ERROR_SERVICE_NOT_FOUND,
                null,
                ActivityTypeDataSource::class.simpleName
            )
        }

        // Perform the data source call
        val activityTypeDataSource = imlResolution
            ?: throw SdkException(NullPointerException("designtimeActivityTypeDataSource"), DesignTimeErrorCode.ERROR_RETRIEVING_ACTIVITY_TYPES)

        val fetchActivityTypeDataSourceKey = ActivityTypeDataSourceKey(workspaceId)

        val fetchActivityTypeResult =
            activityTypeDataSource.retrieveAll(fetchActivityTypeDataSourceKey)

        // A failure with no exception still ends the flow, using the retrieval error code. A
        // success with a null list emits an empty list instead.
        when (fetchActivityTypeResult) {
            is DataResult.Failure ->
                throw fetchActivityTypeResult.value
                    ?: SdkException(null, DesignTimeErrorCode.ERROR_RETRIEVING_ACTIVITY_TYPES)
            is DataResult.Success -> {
                val activityTypes = fetchActivityTypeResult.value
                    .orEmpty()
                // Emit the response
                emit(activityTypes)
            }
        }
    }.onStart {
        // The loading key is added before the fetch starts. onCompletion removes it on success,
        // error or cancellation, so the key string must match in both places.
        dispatcher.dispatch(
            AdminEvent.AddLoadingKey("activityTypeListFetch")
        )
    }.onCompletion {
        dispatcher.dispatch(
            AdminEvent.RemoveLoadingKey("activityTypeListFetch")
        )
    }.flowOn(
        // Perform any IO on the IO dispatcher
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.Companion)
            .io()
    ).catch {
        // This sits after flowOn, so it also sees errors raised on the IO side. It rethrows after
        // logging, so the error still reaches whoever runs the epic.
        val errorLogger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
            ?: Logger.Companion
        errorLogger.logError(it)
        throw it
    }
}
