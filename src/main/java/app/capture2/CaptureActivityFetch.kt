/*
 * Builds an effect that loads an existing capture activity configuration for the current workspace
 * and emits it as a one-item cold flow. Nothing runs until the flow is collected, and each
 * collection fetches again. Around the fetch, a loading key is added when collection starts and
 * removed when the flow ends. Errors are logged and then rethrown to the collector. The upstream
 * work runs on the io dispatcher from the service locator, or on the default CoroutineDispatchers
 * when none is registered.
 */
package app.capture2

import epic.CaptureEpic
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.designtimeCaptureActivityDataSource
import app.convert.MxoException
import app.convert.Result2 as Result
import dispatchers.CoroutineDispatchers
import datasource.Identifier
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture as CaptureActivityErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon as ServiceErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.loading.AdminEvent
import app.logging3.Logger2 as Logger
import store.ActionDispatcher
import store.MapState
import app.tracking.CaptureActivityConfiguration
import app.tracking.CaptureActivityDataSourceKey
import app.workspace.WorkspaceSelectors.workspaceIdSelector

/**
 * Fetch existing capture activity
 */
fun fetchEffect(id: Identifier): CaptureEpic =
    CaptureEpic { serviceLocator, dispatcher, getState ->
        runFetchCaptureActivity(id, serviceLocator, dispatcher, getState)
    }

private fun runFetchCaptureActivity(
    id: Identifier,
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> MapState?,
): Flow<CaptureActivityConfiguration> =
    flow<CaptureActivityConfiguration> {
        // The workspace id is read from the store when collection starts, not when the effect is
        // created.
        val workspaceId = workspaceIdSelector(getState())

        // A missing data source is logged first, but the workspace check below runs before the
        // data-source check. So when both are missing, the thrown error names the workspace id.
        val dataSource = serviceLocator.designtimeCaptureActivityDataSource
        if (dataSource == null) {
            // report the missing data source before failing below
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger
            logger.logError(ServiceErrorCode.ERROR_SERVICE_NOT_FOUND, null, "Capture Activity DataSource")
        }

        // confirm workspaceId
        if (workspaceId == null) {
            throw MxoException(NullPointerException("Workspace Id"), CaptureActivityErrorCode.ERROR_NULL_CAPTURE_ACTIVITY_CONFIGURATION_OBJECT, "Workspace Id")
        }

        if (dataSource == null) {
            throw MxoException(NullPointerException("Capture Activity DataSource"), CaptureActivityErrorCode.ERROR_NULL_CAPTURE_ACTIVITY_CONFIGURATION_OBJECT, "Capture Activity DataSource")
        }

        // The lookup key pairs the workspace with the requested id, so the same id in another
        // workspace is a different key.
        val captureActivityKey = CaptureActivityDataSourceKey(workspaceId, id)
        when (val result = dataSource.fetch(captureActivityKey)) {
            is Result.Failure -> throw MxoException(result.value, CaptureActivityErrorCode.ERROR_FETCHING_CAPTURE_ACTIVITY)
            is Result.Success<*> -> {
                val configuration = result.value
                // A successful result with a null value is turned into an error that carries the
                // requested id.
                if (configuration != null) {
                    emit(configuration as CaptureActivityConfiguration)
                } else {
                    throw MxoException(NullPointerException("Capture Point Configuration"), CaptureActivityErrorCode.ERROR_FETCHING_CAPTURE_ACTIVITY, id)
                }
            }
        }
    }
        .onStart { dispatcher.dispatch(AdminEvent.AddLoadingKey("captureActivityConfigurationFetchExisting")) }
        .onCompletion { dispatcher.dispatch(AdminEvent.RemoveLoadingKey("captureActivityConfigurationFetchExisting")) }
        .catch { throwable ->
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger
            // onCompletion sits upstream of catch, so the loading key has already been removed by
            // the time the error is logged here.
            logger.error(throwable)
            // Rethrowing keeps the failure visible to the collector instead of ending the flow
            // quietly with no item.
            throw throwable
        }
        .flowOn(
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
                ?: CoroutineDispatchers).io
        )
