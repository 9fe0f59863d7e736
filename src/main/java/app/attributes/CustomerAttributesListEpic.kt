/*
 * Builds an epic that loads the customer attributes for the current workspace and emits them as
 * one value. The work runs on the dispatcher registered in the service locator, or on the default
 * one if none is registered. A loading key is added before the fetch and removed once the flow
 * ends. Any failure is logged and then rethrown to the collector.
 */
package app.attributes

import epic.CaptureEpic
import app.convert.MxoException
import app.convert.Result2 as Result
import dispatchers.CoroutineDispatchers
import app.customer.ElveLorDataSourceKey
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon as SystemErrorCode
import app.loading.AdminEvent
import app.logging3.Logger2 as Logger
import app.workspace.WorkspaceSelectors.workspaceIdSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.designtimeCustomerAttributesDataSource
import datasource.AppInstallDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import store.ActionDispatcher
import store.MapState

/**
 * Each invocation of the returned epic builds a new cold flow, so the fetch only runs when that
 * flow is collected.
 */
fun createEpic(): CaptureEpic =
    CaptureEpic { serviceLocator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> MapState ->
        fetchCustomerAttributes(serviceLocator, dispatcher, getState)
    }

private fun fetchCustomerAttributes(
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> MapState,
): Flow<Any?> {
    return flow {
        val state = getState()

        // The state is read once, when the flow starts, so a later workspace change does not
        // affect this fetch.
        val workspaceId = workspaceIdSelector(state) ?: run {
            throw MxoException(NullPointerException("Workspace Id"), ErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES)
        }

        // When the data source is missing, the run block logs the lookup failure and yields null,
        // so the trailing elvis then throws.
        val customerAttributesDataSource = serviceLocator.designtimeCustomerAttributesDataSource ?: run {
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
            logger.log(SystemErrorCode.ERROR_SERVICE_NOT_FOUND, null, AppInstallDataSource::class.simpleName)
            null
        } ?: throw MxoException(NullPointerException("designtimeCustomerAttributesDataSource"), ErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES)

        when (val result = customerAttributesDataSource.fetch(ElveLorDataSourceKey(workspaceId))) {
            is Result.Success<*> -> {
                // A successful result with a null value emits an empty list, so collectors never
                // receive null.
                emit(result.value ?: emptyList<Any?>())
            }
            is Result.Failure -> throw result.value ?: MxoException(null, ErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES)
        }
    }
        .onStart {
            // Both the add and the remove dispatch use the same literal key, so the remove clears
            // exactly the entry that this fetch added.
            dispatcher.dispatch(AdminEvent.AddLoadingKey("customerAttributesListFetch"))
        }
        .onCompletion {
            // onCompletion runs on success, on failure and on cancellation, so the loading key is
            // removed in every case.
            dispatcher.dispatch(AdminEvent.RemoveLoadingKey("customerAttributesListFetch"))
        }
        .flowOn(
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
                ?: CoroutineDispatchers.default).dispatcher
        )
        .catch { throwable ->
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
            // catch comes after flowOn, so this logging runs in the collector's context and not on
            // the fetch dispatcher.
            logger.error(throwable)
            // The error is rethrown, so logging here does not swallow it and the collector still
            // sees the failure.
            throw throwable
        }
}
