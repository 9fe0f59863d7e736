/*
 * Builds a cold flow that loads one saved capture attribute configuration by id and then loads the
 * customer attribute it points to. The flow emits a single pair of the two. The workspace id and
 * the data sources come from the app state and the service locator at collection time. Fetch start
 * is reported through the action dispatcher. Any error is logged and rethrown to the collector.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state

import actions.DispatchAction
import capture.CaptureAttributeConfiguration
import capture.CaptureAttributeConfigurationRequest
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureAttributeDataSource
import com.zalbetia.mxo.internal.services.getDesigntimeCustomerAttributesDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCustomerMetadata
import dispatchers.CoroutineDispatchers
import customerattributes.CustomerAttributesRequest
import datasource.DataSource
import datasource.DataSourceService
import datasource.EntityId
import epic.CaptureEpic as ActivityStateFetcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.logging3.Logger2 as Logger
import results.FetchResult
import store.ActionDispatcher
import store.MapState as AppState

/**
 * Wraps the fetch in an epic; nothing is read or fetched until the returned flow is collected.
 */
internal fun captureAttributeConfigurationFetchExisting(
    id: EntityId,
): ActivityStateFetcher =
    ActivityStateFetcher { serviceLocator, dispatcher, getState ->
        fetchExisting(
            id,
            serviceLocator,
            dispatcher,
            getState,
        )

    }

/**
 * Runs in two stages: the flow body fetches the capture configuration, then the map stage fetches
 * its customer attribute, so the second fetch starts only after the first emits.
 */
private fun fetchExisting(
    id: EntityId,
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> AppState,
) = flow {
    val appState = getState()
    val workspaceId: EntityId? = WorkspaceSelectors.workspaceIdSelector.invoke(appState)
    val captureDataSource: DataSource<CaptureAttributeConfiguration, CaptureAttributeConfigurationRequest>? =
        serviceLocator.getDesigntimeCaptureAttributeDataSource()

    // Logs a missing data source before the throw below, using the logger from the locator or
    // falling back to Logger when the locator yields none or another type.
    captureDataSource ?: (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger).log(
        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
        null,
        DataSourceService::class.simpleName
    )

    // The workspace id is checked before the data source, so when both are missing this exception
    // wins, although the missing-service log above has already been written.
    workspaceId ?: throw MXOException(
        NullPointerException("Workspace Id"),
        SystemCodeCapture.ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT,
        "Workspace Id"
    )
    captureDataSource ?: throw MXOException(
        NullPointerException("Capture Attribute DataSource"),
        SystemCodeCapture.ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT,
        "Capture Attribute DataSource"
    )

    // A Failure rethrows its own error, or a new fetch error when it carries none; a Success whose
    // value is null throws EXISTING_CAPTURE_NOT_FOUND with the requested id.
    val captureConfiguration = when (
        val result = captureDataSource.fetch(CaptureAttributeConfigurationRequest(workspaceId, id))
    ) {
        is FetchResult.Failure -> throw result.error
            ?: MXOException(null, SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE)
        is FetchResult.Success -> result.value
    } ?: throw MXOException(
        NullPointerException("Capture Point Configuration"),
        SystemCodeCapture.EXISTING_CAPTURE_NOT_FOUND,
        id
    )

    emit(captureConfiguration)
}.map { captureAttributeConfiguration ->
    val appState = getState()
    val elveLorId = captureAttributeConfiguration.elveLorId
        ?: throw MXOException(
            NullPointerException("Customer Attribute Id"),
            SystemCodeCustomerMetadata.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
            "Customer Attribute Id"
        )
    val customerWorkspaceId = WorkspaceSelectors.workspaceIdSelector.invoke(appState)
        ?: throw MXOException(
            NullPointerException("Workspace Id"),
            SystemCodeCustomerMetadata.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
            "Workspace Id"
        )

    val customerAttributesDataSource: DataSource<ElveLor, CustomerAttributesRequest>? =
        serviceLocator.getDesigntimeCustomerAttributesDataSource()

    customerAttributesDataSource ?: (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger).log(
        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
        null,
        DataSourceService::class.simpleName
    )

    customerAttributesDataSource ?: throw MXOException(
        NullPointerException("Customer Attribute DataSource"),
        SystemCodeCustomerMetadata.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
        "Customer Attribute DataSource"
    )

    // Unlike the first fetch, a Failure here is always wrapped in a new MXOException with the
    // customer-metadata code; a Success pairs the configuration with the fetched value, which may
    // be null.
    when (
        val result = customerAttributesDataSource.fetch(
            CustomerAttributesRequest(customerWorkspaceId, elveLorId),
        )
    ) {
        is FetchResult.Failure -> throw MXOException(
            result.error,
            SystemCodeCustomerMetadata.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE
        )
        is FetchResult.Success -> captureAttributeConfiguration to result.value
    }
}.onStart {
    // Dispatched when collection begins, before the body reads state or fetches.
    dispatcher.dispatch(DispatchAction.FetchStartedAction("captureAttributeConfigurationFetchExisting"))
}.onCompletion {
    dispatcher.dispatch(DispatchAction.FetchFailedAction("captureAttributeConfigurationFetchExisting"))
}.catch { throwable ->
    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger)
        .logException(throwable)
    // Rethrowing after logging means the collector still receives the failure; catch only sees
    // upstream errors, including those from onStart and onCompletion.
    throw throwable
}.flowOn(
    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
        ?: CoroutineDispatchers).dispatcher()
)
