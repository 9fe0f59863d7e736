/*
 * Sends locally stored delayed customer interactions, oldest first, when connectivity changes,
 * when a delayed interaction is added, or when an interaction succeeds. The epic filters incoming
 * actions and runs process for each trigger. process finds its services through the service
 * locator and stops early if configuration is invalid or the SDK is in design time. While a
 * network is available it fetches all stored entities, picks the oldest one for the current site
 * key, touchpoint URI and thinstance, and converts it with toInteractionData. It then sends it and
 * either deletes it through deletedEntry or stops to retry on a later trigger.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelectedId
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.sdkModeIsInDesignTime
import com.zalbetia.mxo.internal.identity.IdentitySelectors
import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyNetwork
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDelayedInteraction
import connectivity.ConnectionEvent
import app.network.NetworkConnection
import delayed.DelayedInteractionEntityDataSource
import app.interaction.InteractionExchange
import dispatchers.CoroutineDispatchers
import entity.EntityId
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2 as Logger
import app.convert.Result2 as Result
import store.MapState as AppState

/**
 * Builds the epic on the given dispatchers, and every completed drain yields EpicResult.Handled.
 */
internal fun delayedInteractionsProcessEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, getState ->
        actions
            // Only these actions trigger sending the stored delayed interactions
            .filter {
                // Three triggers can make sending possible: a connection change, a newly stored
                // delayed interaction, or proof that the backend accepted an interaction.
                it is ConnectionEvent.Changed ||
                    it is DelayedInteractionAction.Added ||
                    (
                        it is InteractionEvent.InteractionEvent &&
                            it.data is BrandInteractionData.SuccessData
                    )
            }
            .mapLatest {
                // mapLatest cancels a drain that is still running when a new trigger arrives, so
                // only one drain runs at a time and the newest trigger restarts it.
                process(serviceLocator, getState)
            }.catch {
                // An exception from upstream is logged through the located logger if it is a
                // Logger, and through Logger.Companion otherwise.
                serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER).let { locatedLogger ->
                    if (locatedLogger is Logger) {
                        locatedLogger
                    } else {
                        Logger.Companion
                    }
                }.exception(it)
            }
            .map {
                // flowOn moves the filtering and the drain onto the default dispatcher.
                EpicResult.Handled
            }.flowOn(epicDispatchers.default)
    }
}

private suspend fun process(serviceLocator: ServiceLocator?, getState: () -> AppState) {
    // The data source and the exchange delayer are both required, so a missing one is logged and
    // ends this drain.
    val interactionEntityDataSource = serviceLocator?.locate(
        ServiceLocatorKeyRuntime.RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE,
    ) as? DelayedInteractionEntityDataSource

    val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
        ?: Logger.Companion

    if (interactionEntityDataSource == null) {
        logger.log(
            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
            null,
            DelayedInteractionEntityDataSource::class.simpleName,
        )
        return
    }

    val interactionExchangeDelayer = serviceLocator?.locate(
        ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_DELAYER,
    ) as? InteractionExchange

    if (interactionExchangeDelayer == null) {
        logger.log(
            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
            null,
            InteractionExchange::class.simpleName,
        )
        return
    }

    // A missing network connection is logged but is not fatal, because the loop can then rely on
    // hasInternetSelector alone.
    val networkConnection = serviceLocator?.locate(
        ServiceLocatorKeyNetwork.NETWORK_CONNECTION,
    ) as? NetworkConnection

    if (networkConnection == null) {
        logger.log(
            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
            null,
            NetworkConnection::class.simpleName,
        )
    }

    val state = getState()
    val isValid = ConfigurationSelectors.isValid(state)
    val isDesignTime = sdkModeIsInDesignTime(state)
    // Stored entries stay untouched while configuration is invalid or the SDK is in design time.
    if (!isValid || isDesignTime) {
        return
    }

    // Send the stored interactions one by one, oldest first, while online
    while (hasInternetSelector(getState()) || (networkConnection?.isConnected() == true)) {
        // The state is read again on every pass, so a configuration change between sends changes
        // which entities match.
        val oldState = getState()

        // If the fetch returns anything other than Result.Success, the selected entity is null and
        // the loop ends.
        val resultEntities = interactionEntityDataSource.fetchAll()

        // For example, matching entities with timestamps 5 and 3, plus one with timestamp 1 for a
        // different site key, select the entity with timestamp 3.
        val oldestOfSiteTouchpointThinstanceEntity = (resultEntities as? Result.Success)?.value
            ?.filter { entity ->
                entity.siteKey == ConfigurationSelectors.siteKey(oldState) &&
                    entity.touchpoint?.uri == ConfigurationSelectors.touchpointUri(oldState) &&
                    entity.thinstance == ConfigurationSelectors.thinstance(oldState)
            }?.minByOrNull { entity ->
                entity.timestamp
            }
        // When nothing is stored for the current site, touchpoint and thinstance, the loop ends.
        if (oldestOfSiteTouchpointThinstanceEntity == null) {
            break
        }

        logger.log(
            SystemCodeDelayedInteraction.OLDEST,
            null,
            oldestOfSiteTouchpointThinstanceEntity,
        )

        // try to send the oldest delayed interaction or remove it if it's not a delay result
        val tid = IdentitySelectors.identity(getState())?.tid
        // The tid and the release ID come from the current state at send time, not from the stored
        // entity.
        val releaseId = releaseCurrentlySelectedId(getState())
        val customerInteractionData = oldestOfSiteTouchpointThinstanceEntity.toInteractionData(tid, releaseId)
        val result = interactionExchangeDelayer.send(customerInteractionData)

        // Results that will not change on a retry remove the entity, whether it was sent or
        // rejected.
        when {
            result is BrandInteractionData.FailureData ||
                (result == BrandInteractionData.MissingData) ||
                (result == BrandInteractionData.OptOutData) ||
                (result == BrandInteractionData.NotInInteractionMapData) ||
                (result == BrandInteractionData.DisabledData) ||
                result is BrandInteractionData.UnknownInteractionData ||
                result is BrandInteractionData.UnknownTouchpointData ||
                result is BrandInteractionData.SuccessData -> {
                if (result is BrandInteractionData.SuccessData) {
                    logger.log(
                        SystemCodeDelayedInteraction.SUCCESS_SENDING,
                        null,
                        customerInteractionData,
                    )
                } else {
                    logger.log(
                        SystemCodeDelayedInteraction.ERROR_SENDING_DELAYED,
                        null,
                        result,
                    )
                }
                // If the delete fails, the loop stops, because otherwise the same entity would be
                // selected and sent again.
                if (!deletedEntry(
                        interactionEntityDataSource,
                        oldestOfSiteTouchpointThinstanceEntity,
                        logger,
                    )
                ) {
                    break
                }
            }

            (result == BrandInteractionData.CommunicationFailure) ||
                (result == BrandInteractionData.DelayData) -> {
                logger.log(
                    SystemCodeDelayedInteraction.ERROR_SENDING_DELAYED,
                    null,
                    result,
                )
                // A communication failure or a delay result keeps the entity stored and ends this
                // drain, so a later trigger retries it.
                break
            }
        }
    }
}

/**
 * Converts each entity subtype to its matching data type, copying the stored fields and using
 * SiteKey.createDefault() when the site key is null.
 */
private fun DelayedCustomerInteractionEntity.toInteractionData(
    tid: String?,
    releaseIdentifier: EntityId?,
): CustomerInteractionData {
    return when (this) {
        is DelayedCustomerInteractionEntity.DelayedInteractionEntity -> CustomerInteractionData.DelayedCustomerInteractionData(
            interactionData = interaction,
            siteKey = siteKey ?: SiteKey.createDefault(),
            deviceInformation = deviceInformation,
            timestamp = timestamp,
            tid = tid,
            properties = properties,
            releaseId = releaseIdentifier,
            customerKey = customerKey,
            customerKeyName = customerKeyName,
            isAutomatic = isAutomatic,
        )

        is DelayedCustomerInteractionEntity.DelayedPropertiesEntity -> CustomerInteractionData.DelayedCustomerPropertiesData(
            interactionData = interaction,
            siteKey = siteKey ?: SiteKey.createDefault(),
            deviceInformation = deviceInformation,
            properties = properties,
            timestamp = timestamp,
            tid = tid,
            releaseId = releaseIdentifier,
            customerKey = customerKey,
            customerKeyName = customerKeyName,
            isAutomatic = isAutomatic,
        )
    }
}

/**
 * Returns true only when the delete gives Result.Success with value true. A Failure, or a success
 * value of null or false, is logged and returns false.
 */
private suspend fun deletedEntry(
    interactionEntityDataSource: DelayedInteractionEntityDataSource,
    oldestOfSiteTouchpointThinstanceEntity: DelayedCustomerInteractionEntity,
    logger: Logger,
): Boolean {
    // The entity id is passed as a string, or as null when the id is null.
    val removeResult = interactionEntityDataSource.delete(
        InteractionEntityId.create(oldestOfSiteTouchpointThinstanceEntity.id?.toString()),
    )

    when (removeResult) {
        is Result.Failure -> {
            logRemovalError(logger, oldestOfSiteTouchpointThinstanceEntity, removeResult.error)
            return false
        }

        is Result.Success -> {
            val success = removeResult.value
            if (success == null || success == false) {
                logRemovalError(logger, oldestOfSiteTouchpointThinstanceEntity, null)
                return false
            }
        }
    }

    return true
}

/**
 * Logs the removal error together with the entity. When an exception is present, it also logs the
 * exception's own system code, cause and message arguments.
 */
private fun logRemovalError(
    logger: Logger,
    oldestOfSiteTouchpointThinstanceEntity: DelayedCustomerInteractionEntity,
    e: MXOException?,
) {
    logger.log(
        SystemCodeDelayedInteraction.ERROR_REMOVING_SENT_DELAYED_INTERACTION,
        e,
        oldestOfSiteTouchpointThinstanceEntity,
    )
    e?.let {
        logger.log(
            it.systemCode,
            it.cause,
            *it.messageArgs,
        )
    }
}
