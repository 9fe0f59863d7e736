/*
 * Creates a cold flow that, once collected, reads the current workspace id from state, locates the
 * design-time customer attributes data source, fetches one attribute configuration by workspace
 * and id, and emits it. Around the fetch, a loading key is added before the body runs and removed
 * when the flow ends in any way, so the two dispatches stay paired. Any failure is logged and
 * rethrown to the collector, and the whole chain runs on the located coroutine dispatcher.
 */
package app.capture.attribute

import dispatchers.CoroutineDispatchers
import epic.CaptureEpic
import app.convert.MxoException
import app.convert.Result2
import app.customer.ElveLorDataSourceKey
import app.loading.AdminEvent
import app.logging3.Logger2
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.designtimeCustomerAttributesDataSource
import datasource.AppInstallDataSource
import datasource.Identifier
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCustomerMetadata as CustomerAttributeErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Builds an epic that loads one customer attribute configuration for the current workspace and
 * returns the load as a flow to its collector.
 */
fun createFetchEffect(id: Identifier): CaptureEpic {
    return CaptureEpic { serviceLocator, dispatcher, getState ->
        val flow = flow {
            // A missing workspace id fails before the data source is touched; the loading key has
            // already been added by then, and onCompletion still removes it.
            val workspaceId = getState().let { WorkspaceSelectors.workspaceIdSelector(it) }
                ?: throw MxoException(
                    NullPointerException("Workspace Id"),
                    CustomerAttributeErrorCode.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
                    *arrayOf("Workspace Id")
                )

            val dataSource = serviceLocator.designtimeCustomerAttributesDataSource
            // The same null check appears twice: this one only logs a service-not-found error, and
            // the one below throws.
            if (dataSource == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2)
                    .logError(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        null,
                        AppInstallDataSource::class.simpleName
                    )
            }
            if (dataSource == null) {
                throw MxoException(
                    NullPointerException("Customer Attribute DataSource"),
                    CustomerAttributeErrorCode.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
                    *arrayOf("Customer Attribute DataSource")
                )
            }

            val key = ElveLorDataSourceKey(workspaceId, id)
            // A Failure becomes an MxoException with the retrieval error code and the failure
            // value as its cause; a Success yields its value as is.
            val configuration = when (val res = dataSource.fetch(key)) {
                is Result2.Failure -> {
                    throw MxoException(
                        res.value,
                        CustomerAttributeErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE
                    )
                }

                is Result2.Success<*> -> res.value
            }
            // Exactly one value is emitted, after which the flow completes.
            emit(configuration)
        }
            .onStart {
                dispatcher.dispatch(AdminEvent.AddLoadingKey("captureAttributeConfigurationFetchExisting"))
            }
            .onCompletion {
                // onCompletion sits upstream of catch, so it still runs when the body throws, and
                // also on cancellation.
                dispatcher.dispatch(AdminEvent.RemoveLoadingKey("captureAttributeConfigurationFetchExisting"))
            }
            .catch { throwable ->
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2)
                    .error(throwable)
                // Rethrowing after logging lets the failure reach the collector.
                throw throwable
            }

        val dispatchers =
            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
        // Uses the CoroutineDispatchers default dispatcher when the locator has no dispatchers
        // registered.
        flow.flowOn((dispatchers ?: CoroutineDispatchers).dispatcher)
    }
}
