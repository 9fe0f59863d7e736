/*
 * Saves a capture attribute configuration together with the customer attribute it links to,
 * creating that customer attribute first when the selection is marked new. The public factory
 * wraps the work in an epic. The private flow resolves both data sources and the workspace id,
 * settles the customer attribute through getElveLor, points the capture configuration at its id
 * and upserts it. The flow emits the saved pair once, brackets the run with loading actions, and
 * logs and rethrows any error. Order matters: the customer attribute must exist before the capture
 * request, because the capture configuration carries its id.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state

import app.convert.MxoException as MXOException
import epic.CaptureEpic as ActivityStateFetcher
import store.ActionDispatcher
import store.MapState as AppState
import dispatchers.CoroutineDispatchers
import datasource.DataSource
import datasource.EntityId
import loading.LoadingAction
import app.convert.Result2
import app.logging3.Logger2
import capture.CaptureAttributeConfiguration
import capture.CaptureAttributeConfigurationRequest
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import requests.CustomerAttributesRequest
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureAttributeDataSource
import com.zalbetia.mxo.internal.services.getDesigntimeCustomerAttributesDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCustomerMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

fun captureAttributeConfigurationUpsert(
    captureAttribute: CaptureAttributeConfiguration,
    selectedElveLor: ElveLor?
): ActivityStateFetcher {
    // Nothing runs when the factory is called; each invocation of the returned epic builds a new
    // cold flow, and work starts only when that flow is collected.
    return ActivityStateFetcher { serviceLocator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> AppState ->
        upsertCaptureAttribute(
            captureAttribute,
            selectedElveLor,
            serviceLocator,
            dispatcher,
            getState
        )
    }
}

/**
 * Method used to upsert capture configuration. This would also upsert a customer attribute configuration
 * related to the uploaded capture configuration.
 *
 * If the selected customer attribute is new, it will create the customer attribute first.
 */
@Suppress("LongMethod", "ThrowsCount")
private fun upsertCaptureAttribute(
    captureAttribute: CaptureAttributeConfiguration,
    selectedElveLor: ElveLor?,
    serviceLocator: ServiceLocator,
    dispatcher: ActionDispatcher,
    getState: () -> AppState
): Flow<Pair<CaptureAttributeConfiguration?, ElveLor?>> = flow {

    // Both data sources are resolved before any request, so a missing service fails the flow
    // before anything is written.
    val dataSourceToUseCapture: DataSource =
        serviceLocator.getDesigntimeCaptureAttributeDataSource() ?: run {
            // The NullPointerException is never thrown on its own; it only becomes the cause of
            // the MXOException below, after the logger (or Logger2.DEFAULT if none is registered)
            // records the missing service.
            val error = NullPointerException("designtimeCaptureAttributeDataSource")
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT).log(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                DataSource::class.simpleName
            )
            throw MXOException(
                cause = error,
                moduleErrorCode = SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
            )
        }

    val dataSourceToUseElveLor: DataSource =
        serviceLocator.getDesigntimeCustomerAttributesDataSource() ?: run {
            val error = NullPointerException("designtimeCustomerAttributesDataSource")
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT).log(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                DataSource::class.simpleName
            )
            throw MXOException(
                cause = error,
                moduleErrorCode = SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
            )
        }

    // getState is read once, so the capture request and the customer attribute request use the
    // same workspace id.
    val workspaceId = WorkspaceSelectors.workspaceIdSelector(getState())
        ?: throw NullPointerException("workspace id")

    // This may create a customer attribute on the server; if the capture upsert below then fails,
    // nothing here undoes that creation.
    val elveLorUsed = getElveLor(
        dataSource = dataSourceToUseElveLor,
        workspaceId = workspaceId,
        captureAttributeConfiguration = captureAttribute,
        elveLor = selectedElveLor
    )

    // The NEW_ID sentinel is cleared to null before the request, while an existing id is kept.
    // Both branches replace elveLorId with the id of the resolved customer attribute, so
    // the selection wins over the current link.
    val captureAttributeToUse = if (captureAttribute.id == CaptureAttributeConfiguration.NEW_ID) {
        captureAttribute.copy(
            id = null,
            elveLorId = elveLorUsed.id
        )
    } else {
        captureAttribute.copy(
            elveLorId = elveLorUsed.id
        )
    }

    // The request's captureAttributeId matches the entity's id: null for a new configuration, the
    // existing id otherwise.
    when (val result = dataSourceToUseCapture.upsert(
        request = CaptureAttributeConfigurationRequest(
            workspaceId = workspaceId,
            captureAttributeId = captureAttributeToUse.id
        ),
        entity = captureAttributeToUse
    )) {
        is Result2.Success -> {
            // Exactly one pair is emitted; a successful result with a null value is turned into an
            // MXOException instead of emitting null.
            emit(
                (result.value ?: throw MXOException(
                    cause = NullPointerException("Point Configuration"),
                    moduleErrorCode = SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                )) to elveLorUsed
            )
        }
        is Result2.Failure -> throw result.error
            ?: MXOException(cause = null, moduleErrorCode = SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE)
    }
}.onStart {
    // onStart runs before the flow body, so Started is dispatched even when the service lookups
    // fail.
    dispatcher.dispatch(LoadingAction.Started("captureAttributeConfigurationUpsert"))
}.onCompletion {
    // onCompletion runs on normal completion, on failure and on cancellation, so every Started is
    // matched by Finished under the same key.
    dispatcher.dispatch(LoadingAction.Finished("captureAttributeConfigurationUpsert"))
}.catch { error ->
    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT).logThrowable(error)
    // Rethrowing after logging leaves error handling to the collector; catch only sees upstream
    // errors, not errors raised by the collector.
    throw error
}.flowOn(
    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
        ?: CoroutineDispatchers.DEFAULT).dispatcher
)

/**
 * Upsert a customer attribute for a capture attribute configuration.
 */
@Suppress("ThrowsCount")
private suspend fun getElveLor(
    dataSource: DataSource,
    workspaceId: EntityId,
    captureAttributeConfiguration: CaptureAttributeConfiguration,
    elveLor: ElveLor?
): ElveLor {

    // We cannot show to the user and create capture attribute without linked customer
    // attribute configuration id
    if (captureAttributeConfiguration.elveLorId == null &&
        elveLor?.id == null
    ) {
        // Both ids null means there is nothing to link to, so this fails before any request, e.g.
        // a new configuration with elveLorId null and no selection.
        throw MXOException(
            cause = IllegalStateException("Config has no customer attribute implying 'create' but no customer attribute was selected."),
            moduleErrorCode = SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
        )
    }

    val elveLorUsed: ElveLor =
        when {
            // Selection already linked, e.g. config elveLorId 5 and selection id 5: it is returned
            // unchanged and no request is made.
            elveLor != null &&
                captureAttributeConfiguration.elveLorId == elveLor.id -> elveLor

            else -> {
                // Ids differ, e.g. config 5 and selection 7: a selection with NEW_ID is created,
                // and any other non-null selection is returned as is, so 7 replaces 5.
                when (elveLor?.id) {
                    // Create new customer attribute if selected customer attribute has state new
                    ElveLor.NEW_ID -> {
                        // id is cleared so the data source treats the entity as new, and the name
                        // is taken from the capture configuration rather than from the selection.
                        val updatedElveLorToUpsert = elveLor.copy(
                            id = null,
                            name = captureAttributeConfiguration.name
                        )

                        // The returned entity is used instead of the draft, so the caller gets the
                        // id assigned by the upsert; a failure with no error, or a success with no
                        // value, becomes ERROR_CREATING_CUSTOMER_ATTRIBUTE.
                        when (
                            val result = dataSource.upsert(
                                request = CustomerAttributesRequest(workspaceId = workspaceId),
                                entity = updatedElveLorToUpsert
                            )
                        ) {
                            is Result2.Failure -> throw result.error
                                ?: MXOException(cause = null, moduleErrorCode = SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE)

                            is Result2.Success -> result.value
                                ?: throw MXOException(cause = null, moduleErrorCode = SystemCodeCustomerMetadata.ERROR_CREATING_CUSTOMER_ATTRIBUTE)
                        }
                    }

                    else -> {
                        // If customer attribute is null and it's not a new elveLor, an
                        // MXOException will be thrown
                        elveLor ?: throw MXOException(
                            cause = NullPointerException("Selected Customer Attribute"),
                            moduleErrorCode = SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                        )
                    }
                }
            }
        }

    return elveLorUsed
}
