/*
 * Sends stored delayed interactions whenever the state shows the interaction map was fetched or a
 * live send succeeded. The epic reacts to those actions and also runs once when the flow starts.
 * Each run looks up its services, then repeatedly picks the oldest stored record that matches the
 * current site config and exchanges it. Records whose outcome is final are removed from storage. A
 * delay or communication failure leaves the record in place for a later run.
 */
package app.interaction

import app.convert.MxoException
import app.convert.Result2 as Result
import app.epic3.IdentitySelectors
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon.ERROR_SERVICE_NOT_FOUND
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDelayedInteraction.ERROR_REMOVING_SENT_DELAYED_INTERACTION
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDelayedInteraction.ERROR_SENDING_DELAYED
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDelayedInteraction.OLDEST
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDelayedInteraction.SUCCESS_SENDING
import app.interactionmap.InteractionMapState2 as InteractionMapState
import app.install.InstallStateFactory
import app.model2.TID as TraceId
import app.network.NetworkConnection
import dispatchers.CoroutineDispatchers
import epic.Epic
import store.ActionStates
import app.logging3.Logger2 as Logger
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.release.SiteKey
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyNetwork
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import datasource.Identifier
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import store.MapState

/**
 * Each trigger runs a full pass and emits IdleState. Any exception is logged in catch, which also
 * ends the flow, so later actions are no longer handled.
 */
fun createProcessEpic(epicDispatchers: CoroutineDispatchers) = Epic { serviceLocator, actions, getState ->
    actions
        .filter { it is InteractionMapState.InteractionMapFetchSuccess || it is InteractionMapState.InteractionMapFetchFailure || ((it as? InteractionSendEvent.InteractionSendResult)?.brandInteractionData is BrandInteractionData.SuccessData) }
        .onEach { processDelayedInteractions(serviceLocator, getState) }
        .onStart { processDelayedInteractions(serviceLocator, getState) }
        .catch {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp).error(it)
        }
        .map { ActionStates.IdleState }
        .flowOn(epicDispatchers.epicDispatcher)
}

/**
 * Returns true only when removal succeeds with a value of true. A failed result, a null value or
 * false is logged and returns false, which makes the caller stop its loop.
 */
private suspend fun trySendDelayed(dataSource: DelayedDataSource, record: InteractionRecord, logger: Logger) =
    when (val deleted = dataSource.remove(RecordId.of(record.id?.toString()))) {
        is Result.Failure -> {
            logSendResult(logger, record, deleted.value)
            false
        }
        is Result.Success -> {
            deleted.value?.let { interactionDeleted ->
                if (interactionDeleted) {
                    true
                } else {
                    logSendResult(logger, record, null)
                    false
                }
            } ?: run {
                logSendResult(logger, record, null)
                false
            }
        }
    }

/**
 * Always logs the removal error with the record. When an exception is present, its own system
 * code, cause and message parameters are logged too.
 */
private fun logSendResult(logger: Logger, record: InteractionRecord, exception: MxoException?) {
    logger.log(ERROR_REMOVING_SENT_DELAYED_INTERACTION, exception, record)

    if (exception != null) {
        logger.log(exception.systemCode, exception.cause, *exception.messageParams.toTypedArray())
    }
}

/**
 * The logger falls back to Logger.noOp. The data source and the exchange are required, so a pass
 * ends early if either is missing. A missing network connection is only logged, and the loop then
 * depends on the install state alone.
 */
private suspend fun processDelayedInteractions(locator: ServiceLocator?, function: () -> MapState) {
    val logger = locator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp

    val dataSource =
        locator?.locate(ServiceLocatorKeyRuntime.RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE) as? DelayedDataSource

    if (dataSource == null) {
        logger.log(ERROR_SERVICE_NOT_FOUND, null, DelayedDataSource::class.simpleName)

        return
    }

    val sendDelayed =
        locator?.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_DELAYER) as? InteractionExchange

    if (sendDelayed == null) {
        logger.log(ERROR_SERVICE_NOT_FOUND, null, InteractionExchange::class.simpleName)

        return
    }

    val networkConnection = locator?.locate(ServiceLocatorKeyNetwork.NETWORK_CONNECTION) as? NetworkConnection

    if (networkConnection == null) {
        logger.log(ERROR_SERVICE_NOT_FOUND, null, NetworkConnection::class.simpleName)
    }

    // This snapshot is used only for the enabled and design-time check below. The loop reads fresh
    // state on each pass.
    var mapState = function()

    // Stored interactions are only sent while the site config is enabled and the SDK is not in design-time mode.
    if (!SiteConfigSelectors.isEnabledSelector(mapState) || SdkModeSelectors.isDesignTimeSetMode(mapState)) {
        return
    }

    // Sends the oldest matching stored interaction, one at a time, until none is left or a send stops the loop.
    while (InstallStateFactory.isInstalledSelector(function()) || (networkConnection?.isConnected() == true)) {
        // State is read again on each iteration, so the site, endpoint and URL filter uses the
        // current config.
        mapState = function()

        val fetched = dataSource.fetch()

        // A failed fetch ends the whole pass rather than just breaking the loop.
        val inIt = ((fetched as? Result.Success<List<InteractionRecord>>)?.value) ?: return

        // Only records whose site key, touchpoint URI and thinstance match the config are
        // candidates. For matching timestamps 5, 3 and 9, the record with 3 is picked. With no
        // match, the loop exits.
        val oldest = inIt
            .filter { it.sitekey == SiteConfigSelectors.siteSelector(mapState) && it.touchpoint?.uri == SiteConfigSelectors.endpointSelector(mapState) && it.thinstance == SiteConfigSelectors.urlSelector(mapState) }
            .minByOrNull { it.timestamp } ?: break

        logger.log(OLDEST, null, oldest)

        // The trace id and current item id come from the latest state, not from the stored record.
        val tid = IdentitySelectors.tidSelector(function())?.value

        val interactionData = buildSentInteraction(oldest, tid, ReleaseStateSelectors.currentItemId(function()))

        when (val status = sendDelayed.exchange(interactionData)) {
            is BrandInteractionData.SuccessData -> {
                logger.log(SUCCESS_SENDING, null, interactionData)

                // A send that succeeds but cannot be removed stops the loop, so the same record is
                // not picked and sent again in this pass.
                if (!trySendDelayed(dataSource, oldest, logger)) {
                    break
                }
            }
            is BrandInteractionData.FailureData, BrandInteractionData.MissingData, BrandInteractionData.OptOutData, BrandInteractionData.NotInInteractionMapData, BrandInteractionData.DisabledData, is BrandInteractionData.UnknownInteractionData, is BrandInteractionData.UnknownTouchpointData -> {
                // These outcomes are treated as final: the record is still removed, so it is
                // dropped without being retried.
                logger.log(ERROR_SENDING_DELAYED, null, status)

                if (!trySendDelayed(dataSource, oldest, logger)) {
                    break
                }
            }
            // These outcomes keep the record and stop the pass, so it is retried on the next
            // trigger.
            BrandInteractionData.DelayData, BrandInteractionData.CommunicationFailureData -> {
                logger.log(ERROR_SENDING_DELAYED, null, status)
                break
            }
            else -> {}
        }
    }
}

/**
 * Each record subtype maps to its matching data class. A missing site key becomes SiteKey.empty().
 * Note the argument order: the properties variant passes properties before timestamp, while the
 * interaction variant passes timestamp first.
 */
private fun buildSentInteraction(record: InteractionRecord, tid: String?, identifier: Identifier?) = when (record) {
    is InteractionRecord.DelayedInteractionEntity -> CustomerInteractionData.DelayedCustomerInteractionData(
        record.interaction,
        record.sitekey ?: SiteKey.empty(),
        record.deviceInformation,
        record.timestamp,
        TraceId.of(tid),
        record.properties,
        identifier,
        customerKey = record.customerKey,
        customerKeyName = record.customerKeyName,
        isAutomatic = record.isAutomatic
    )
    is InteractionRecord.DelayedPropertiesEntity -> CustomerInteractionData.DelayedCustomerPropertiesData(
        record.interaction,
        record.sitekey ?: SiteKey.empty(),
        record.deviceInformation,
        record.properties,
        record.timestamp,
        TraceId.of(tid),
        identifier,
        customerKey = record.customerKey,
        customerKeyName = record.customerKeyName,
        isAutomatic = record.isAutomatic
    )
}
