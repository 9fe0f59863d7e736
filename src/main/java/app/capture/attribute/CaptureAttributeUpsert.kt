package app.capture.attribute

import app.capture3.CaptureAttributeConfiguration
import app.capture3.CaptureAttributeDataSourceKey
import app.convert.MxoException
import app.convert.Result2
import app.customer.ElveLor
import app.customer.ElveLorDataSourceKey
import epic.CaptureEpic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.errors.ErrorCode4
import app.loading.AdminEvent
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureAttributeDataSource
import com.zalbetia.mxo.internal.services.getDesigntimeCustomerAttributesDataSource
import datasource.AppInstallDataSource
import datasource.Identifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import store.ActionDispatcher
import store.MapState

/**
 * Functions for upserting capture attribute configuration.
 */
internal object CaptureAttributeUpsert {

    /**
     * Save the given [captureAttribute] to the backend so that it performs the necessary
     * create or update as necessary. May also perform any necessary updates to the customer
     * attributes (if they need to be created).
     *
     * @param dataSource Data source for performing actions.
     * @param workspaceId Identifier of the workspace where this configuration will live.
     * @param captureAttribute The configuration object to create or update.
     * @param elveLor The customer attribute that will be associated with the [captureAttribute].
     * Will be created if possible.
     */
    internal suspend fun upsert(
        dataSource: AppInstallDataSource<Any?>,
        workspaceId: Identifier,
        captureAttribute: CaptureAttributeConfiguration,
        elveLor: ElveLor?
    ) = upsertSuspending(
        dataSource = dataSource,
        workspaceId = workspaceId,
        captureAttribute = captureAttribute,
        elveLor = elveLor
    )

    /**
     * Save the given [captureAttribute] to the backend so that it performs the necessary
     * create or update as necessary. May also perform any necessary updates to the customer
     * attributes (if they need to be created).
     */
    internal fun upsertAction(
        captureAttribute: CaptureAttributeConfiguration,
        elveLor: ElveLor?
    ): CaptureEpic = CaptureEpic { serviceLocator, dispatcher, getState ->
        runUpsert(
            captureAttribute = captureAttribute,
            elveLor = elveLor,
            serviceLocator = serviceLocator,
            dispatcher = dispatcher,
            getState = getState
        )
    }

    /**
     * Emits one pair of the saved config and its customer attribute. The customer attribute is
     * resolved first because the config must carry its id. Any exception is logged and rethrown to
     * the collector.
     */
    private fun runUpsert(
        captureAttribute: CaptureAttributeConfiguration,
        elveLor: ElveLor?,
        serviceLocator: ServiceLocator,
        dispatcher: ActionDispatcher,
        getState: () -> MapState
    ): Flow<Pair<CaptureAttributeConfiguration, ElveLor>> = flow {
        val captureAttributeDataSource = serviceLocator.getDesigntimeCaptureAttributeDataSource()
        // The error is logged here and thrown just below, so a missing data source is both
        // recorded and fails the flow.
        if (null == captureAttributeDataSource) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp).log(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                AppInstallDataSource::class.simpleName
            )
        }
        val designtimeCaptureAttributeDataSource = captureAttributeDataSource

        if (null == designtimeCaptureAttributeDataSource) {
            throw MxoException(
                NullPointerException("designtimeCaptureAttributeDataSource"),
                SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
            )
        }

        val customerAttributesDataSource = serviceLocator.getDesigntimeCustomerAttributesDataSource()
        if (null == customerAttributesDataSource) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp).log(
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                null,
                AppInstallDataSource::class.simpleName
            )
        }
        val designtimeCustomerAttributesDataSource = customerAttributesDataSource
        if (null == designtimeCustomerAttributesDataSource) {
            throw MxoException(
                NullPointerException("designtimeCustomerAttributesDataSource"),
                SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
            )
        }

        // The workspace id comes from the store at run time, not from the caller. Its absence
        // raises a plain NullPointerException rather than an MxoException.
        val currentState = getState()
        val workspaceId = WorkspaceSelectors.workspaceIdSelector(currentState)
        if (null == workspaceId) {
            throw NullPointerException("workspace id")
        }

        // First we need to create or get the customer attribute that we will be associating
        // with this configuration.
        val savedElveLor = upsert(
            dataSource = designtimeCustomerAttributesDataSource,
            workspaceId = workspaceId,
            captureAttribute = captureAttribute,
            elveLor = elveLor
        )

        // Now we're ready to do the actual upsert of the point config. Ensure the config knows
        // about the newly saved customer attribute and save the config.
        val captureConfigToSave = if (captureAttribute.id == CaptureAttributeConfiguration.NEW_ID) {
            // NEW_ID is a sentinel that must not reach the backend, so a new config is sent with a
            // null id.
            captureAttribute.copy(id = null, elveLorId = savedElveLor.id)
        } else {
            captureAttribute.copy(elveLorId = savedElveLor.id)
        }

        // The key is built from the copied config, so a new config's key also carries a null id.
        val captureConfigKey = CaptureAttributeDataSourceKey(workspaceId, captureConfigToSave.id)
        val newConfigWrapper = designtimeCaptureAttributeDataSource.upsert(
            key = captureConfigKey,
            value = captureConfigToSave
        )
        // A failure without an exception of its own falls back to a generic upsert error.
        when (newConfigWrapper) {
            is Result2.Failure -> throw newConfigWrapper.value ?: MxoException(
                null,
                SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
            )
            is Result2.Success<*> -> {
                val newConfig = newConfigWrapper.value as CaptureAttributeConfiguration?
                // A success without a body is treated as an error, so only a real config is ever
                // emitted.
                if (null == newConfig) {
                    throw MxoException(
                        NullPointerException("Point Configuration"),
                        SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                    )
                }
                emit(newConfig to savedElveLor)
            }
        }
    }.onStart {
        // The same key string must be removed in onCompletion, which runs on success, failure and
        // cancellation, so the loading indicator cannot stick. flowOn sits downstream, so these
        // dispatches run on the io dispatcher too.
        dispatcher.dispatch(AdminEvent.AddLoadingKey("captureAttributeConfigurationUpsert"))
    }.onCompletion {
        dispatcher.dispatch(AdminEvent.RemoveLoadingKey("captureAttributeConfigurationUpsert"))
    }.catch { e ->
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp).error(e)
        // Rethrown after logging so the collector still sees the failure.
        throw e
    }.flowOn(
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers ?: CoroutineDispatchers.default).io
    )

    /**
     * Ensure we have a customer attribute ID that can be used to register with the backend.
     * Behaves as follows:
     * - If the capture config already has a [ElveLor] and that ID matches the
     * selected [ElveLor], return the same [ElveLor]. (No save necessary).
     * - If a [ElveLor] has been selected and it's a newly defined one,
     * we need to create it and return it for further use.
     * - Otherwise, use the already-selected [ElveLor].
     */
    private suspend fun upsertSuspending(
        dataSource: AppInstallDataSource<Any?>,
        workspaceId: Identifier,
        captureAttribute: CaptureAttributeConfiguration,
        elveLor: ElveLor?
    ): ElveLor {
        // Neither the config nor the selection has a customer attribute id, so there is nothing to
        // associate and nothing to create from.
        if (null == captureAttribute.elveLorId && null == elveLor?.id) {
            throw MxoException(
                IllegalStateException(
                    "Config has no customer attribute implying 'create' but no customer attribute was selected."
                ),
                SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
            )
        }

        // The ids match, so the selection is returned without a backend call. Both ids being null
        // cannot reach here, because the previous check rejects it.
        if (elveLor != null && captureAttribute.elveLorId == elveLor.id) {
            // The capture config is already (correctly) associated with a customer attribute
            // so we don't need to do anything here.
            return elveLor
        }

        // If we get to this point, we know the config attribute isn't already correctly
        // associated, so if we have an ID here we can use it
        if (elveLor?.id != ElveLor.DEFAULT_ID) {
            // Returning the selection requires it to exist. Its absence is an error rather than a
            // fallback to the config's own customer attribute id.
            if (null == elveLor) {
                throw MxoException(
                    NullPointerException("Selected Customer Attribute"),
                    SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                )
            }

            // An existing attribute differing from the config's is reused as is, without being
            // saved.
            return elveLor
        }

        // At this point we know we have a `elveLor`, and we need to create it.
        val asKey = ElveLorDataSourceKey(workspaceId)

        // For the name of the customer attribute, we're going to infer it from the config.
        val body = elveLor!!.copy(
            id = null,
            name = captureAttribute.name
        )

        // The request clears the id and takes the capture attribute's name, so the created
        // customer attribute is named after the config.
        val newAttributeWrapper = dataSource.upsert(
            key = asKey,
            value = body
        )

        // A failure without an exception, or a success without a body, both surface as a customer
        // attribute creation error.
        return when (newAttributeWrapper) {
            is Result2.Failure -> throw newAttributeWrapper.value ?: MxoException(
                null,
                ErrorCode4.ERROR_CREATING_CUSTOMER_ATTRIBUTE
            )
            is Result2.Success<*> -> (newAttributeWrapper.value as ElveLor?) ?: throw MxoException(
                null,
                ErrorCode4.ERROR_CREATING_CUSTOMER_ATTRIBUTE
            )
        }
    }
}
