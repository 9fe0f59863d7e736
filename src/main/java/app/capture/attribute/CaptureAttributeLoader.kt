package app.capture.attribute

import app.capture3.CaptureAttributeConfiguration
import app.capture3.CaptureAttributeDataSourceKey
import dispatchers.CoroutineDispatchers
import app.customer.ElveLorDataSourceKey
import epic.CaptureEpic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture as CaptureAttributeErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCustomerMetadata as ElveLorErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon as ServiceErrorCode
import app.loading.AdminEvent
import app.logging3.Logger2 as Logger
import app.convert.Result2 as FetchResult
import app.convert.MxoException
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureAttributeDataSource
import com.zalbetia.mxo.internal.services.getDesigntimeCustomerAttributesDataSource
import datasource.AppInstallDataSource
import datasource.Identifier
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import store.ActionDispatcher
import store.MapState

/**
 * Epic that loads capture attribute data associated with the given capture attribute id.
 *
 * @param id The id of the capture attribute to fetch
 *
 * @return A [CaptureEpic] value that returns a flow which fetches the [CaptureAttributeConfiguration] and its
 * customer attribute from server. The following actions are dispatched:
 * * [AdminEvent.AddLoadingKey] is dispatched _before_ fetching.
 * * [AdminEvent.RemoveLoadingKey] is dispatched when the fetch completes, successfully or not.
 * Errors are logged and rethrown.
 *
 * @see CaptureAttributeConfiguration
 */
public fun createCaptureAttributeFetcher(id: Identifier): CaptureEpic = CaptureEpic { locator, dispatcher, stateGetter ->
    // Fetch Capture Attribute from the capture attribute id
    fetchCaptureAttribute(id, locator, dispatcher, stateGetter)
}

/**
 * Modular coroutine to fetch a capture attribute.
 *
 * @param locator The [ServiceLocator] instance used to retrieve the data sources.
 * @param dispatcher The [ActionDispatcher] instance used to dispatch the load actions.
 * @param stateGetter A lambda function to retrieve the current state.
 */
private fun fetchCaptureAttribute(
    // Capture attribute id
    id: Identifier,
    // ServiceLocator
    locator: ServiceLocator,
    // Redux Dispatcher
    dispatcher: ActionDispatcher,
    // Gets redux state
    stateGetter: () -> MapState?,
) = flow<CaptureAttributeConfiguration> {
    // The workspace id and the data source are both read before either is checked, so a missing
    // data source is logged even when the workspace id is also missing.
    val state = stateGetter.invoke()
    val workspaceId = WorkspaceSelectors.workspaceIdSelector(state)
    val dataSource = locator.getDesigntimeCaptureAttributeDataSource()
    if (dataSource == null) {
        val logger = locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        logger.log(
            ServiceErrorCode.ERROR_SERVICE_NOT_FOUND,
            null,
            AppInstallDataSource::class.simpleName
        )
    }

    // The message lambda runs only on null and throws, so callers see an MxoException rather than
    // IllegalArgumentException; the same holds for every requireNotNull below.
    requireNotNull(workspaceId) {
        throw MxoException(
            NullPointerException("Workspace Id"),
            CaptureAttributeErrorCode.ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT,
            "Workspace Id"
        )
    }

    requireNotNull(dataSource) {
        throw MxoException(
            NullPointerException("Capture Attribute DataSource"),
            CaptureAttributeErrorCode.ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT,
            "Capture Attribute DataSource"
        )
    }

    // Load capture attribute from workspace id, and id
    val key = CaptureAttributeDataSourceKey(
        workspaceId = workspaceId,
        captureAttributeId = id
    )

    // A failure without its own exception falls back to a generic fetch error code.
    val captureAttributeConfiguration = when (val result = dataSource.fetch(key)) {
        is FetchResult.Failure -> throw result.value
            ?: MxoException(null, CaptureAttributeErrorCode.ERROR_FETCHING_CAPTURE_ATTRIBUTE)
        is FetchResult.Success -> result.value as CaptureAttributeConfiguration?
    }
    // A success carrying no configuration means the id matched nothing, reported with the id
    // itself.
    requireNotNull(captureAttributeConfiguration) {
        throw MxoException(
            NullPointerException("Capture Point Configuration"),
            CaptureAttributeErrorCode.EXISTING_CAPTURE_NOT_FOUND,
            id
        )
    }

    // Exactly one configuration is emitted; the map step turns it into a (capture attribute,
    // customer attribute) pair.
    emit(captureAttributeConfiguration)
}.map { captureAttributeConfiguration ->
    val state = stateGetter.invoke()
    // A capture attribute without a linked customer attribute stops the flow here, before any
    // second fetch.
    val elveLorId = captureAttributeConfiguration.elveLorId
    requireNotNull(elveLorId) {
        throw MxoException(
            NullPointerException("Customer Attribute Id"),
            ElveLorErrorCode.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
            "Customer Attribute Id"
        )
    }
    // The workspace id is read from the state current at this step and checked again, not carried
    // over from the first fetch.
    val workspaceId = WorkspaceSelectors.workspaceIdSelector(state)

    requireNotNull(workspaceId) {
        throw MxoException(
            NullPointerException("Workspace Id"),
            ElveLorErrorCode.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
            "Workspace Id"
        )
    }

    val dataSource = locator.getDesigntimeCustomerAttributesDataSource()
    // The missing service is logged first so it is recorded even though the next check throws.
    if (dataSource == null) {
        val logger = locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        logger.log(
            ServiceErrorCode.ERROR_SERVICE_NOT_FOUND,
            null,
            AppInstallDataSource::class.simpleName
        )
    }

    requireNotNull(dataSource) {
        throw MxoException(
            NullPointerException("Customer Attribute DataSource"),
            ElveLorErrorCode.ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT,
            "Customer Attribute DataSource"
        )
    }

    // Load customer attribute for id from workspace
    val key = ElveLorDataSourceKey(
        workspaceId = workspaceId,
        elveLorId = elveLorId,
    )

    // Any failure is wrapped under the customer attribute retrieval code, keeping the original
    // exception as its cause.
    when (val result = dataSource.fetch(key)) {
        is FetchResult.Failure -> throw MxoException(
            result.value,
            ElveLorErrorCode.ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE
        )
        is FetchResult.Success -> captureAttributeConfiguration to result.value
    }
}
    // track fetch lifecycle, Begin
    .onStart { dispatcher.dispatch(AdminEvent.AddLoadingKey("captureAttributeConfigurationFetchExisting")) }
    // track fetch lifecycle, End
    .onCompletion { dispatcher.dispatch(AdminEvent.RemoveLoadingKey("captureAttributeConfigurationFetchExisting")) }
    // track fetch lifecycle, Error
    .catch { error -> (locator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp).error(error); throw error }
    .flowOn(
        (locator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.default).dispatcher
    )
