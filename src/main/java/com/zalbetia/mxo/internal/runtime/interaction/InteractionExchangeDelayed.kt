/*
 * Wraps another InteractionExchange and stores interactions locally when that exchange answers
 * DelayData, delegating every other member unchanged. exchange forwards the data, and only a
 * DelayData answer sends it to persist, which builds a delayed entity from the current store
 * configuration and inserts it through delayedDataSource. Property updates are split into one
 * insert per property, and their failures are merged into a single FailureData. Any other
 * non-cancellation error becomes FailureData instead of being thrown.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.Thinstance
import com.zalbetia.mxo.internal.configuration.Touchpoint
import com.zalbetia.mxo.internal.runtime.Properties
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import interactionexchange.DelayedDataSource
import app.interaction.InteractionExchange
import app.logging3.Logger2 as Logger
import app.convert.Result2.Failure
import app.convert.Result2.Success
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

internal class InteractionExchangeDelayed(
    private val interactionExchange: InteractionExchange,
    private val delayedDataSource: DelayedDataSource,
    private val store: Store,
    private val logger: Logger
) : InteractionExchange by interactionExchange {

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        return try {
            when (val result = interactionExchange.exchange(data)) {
                BrandInteractionData.DelayData -> persist(data).also {
                    // The logged result is what persist returned, either DelayData on a successful
                    // save or FailureData carrying the insert error.
                    logger.log(SystemCodeInteractionExchange.DELAYED_SAVE_RESULT, null, data.interaction, it)
                }
                else -> result
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so that coroutine cancellation stops the caller instead of being turned
            // into FailureData by the catch below.
            throw cancellation
        } catch (error: Throwable) {
            logger.logError(error)
            BrandInteractionData.FailureData(error)
        }
    }

    /**
     * Already-delayed input has no entity, so it yields DelayData and its stored record stays in
     * place rather than being stored a second time.
     */
    private suspend fun persist(data: CustomerInteractionData): BrandInteractionData {
        // The state is read once, so thinstance, touchpoint and sitekey all come from the same
        // snapshot.
        val state = store.state
        val entity = data.createEntity(
            ConfigurationSelectors.thinstanceSelector(state),
            ConfigurationSelectors.touchpointSelector(state),
            ConfigurationSelectors.siteKeySelector(state)
        ) ?: return BrandInteractionData.DelayData

        when (entity) {
            is DelayedPropertiesEntity -> {
                // Each property becomes its own entity holding a one-entry Properties, so three
                // properties mean three separate inserts that can fail independently.
                entity.properties.map {
                    entity.copy(properties = Properties(mapOf(it.toPair())))
                }.mapNotNull {
                    // Every failure is collected, whatever the type of its throwable.
                    when (val result = this@InteractionExchangeDelayed.insertEntity(it)) {
                        is Failure -> result.throwable
                        else -> null
                    }
                }
                    .takeIf { it.isNotEmpty() }
                    ?.let { exceptions ->
                        val message = "Inserting multiple properties failed." +
                            exceptions
                                .mapNotNull {
                                    // For an MXOException the message is treated as a format
                                    // string filled with messageArgs. Anything else uses its plain
                                    // message. If formatting throws, that message is dropped
                                    // rather than failing the whole report.
                                    try {
                                        (it as? MXOException)?.let { e -> e.message?.format(*e.messageArgs.toTypedArray()) } ?: it.message
                                    } catch (error: Throwable) {
                                        null
                                    }
                                }
                                .joinToString("") { "$it\n" }
                        logger.logError { message }
                        // The labelled return exits persist from inside the lambda, so the
                        // DelayData at the end is skipped.
                        return@persist BrandInteractionData.FailureData(RuntimeException(message))
                    }
            }
            else -> {
                // Non-property entities take one insert, and its Success or Failure decides the
                // result directly.
                this@InteractionExchangeDelayed.insertEntity(entity)
                    .let { result ->
                        return when (result) {
                            is Success -> BrandInteractionData.DelayData
                            is Failure -> BrandInteractionData.FailureData(result.throwable)
                        }
                    }
            }
        }

        // Reached only by the properties branch when no insert failed, including an empty property
        // set, which makes no insert at all.
        return BrandInteractionData.DelayData
    }

    /**
     * Realtime inputs map to a new delayed record with no key, the current time as delayedTime,
     * and handled state and urls left null. The data's own sitekey is used when its raw value is
     * non-empty, and otherwise the configured one.
     */
    private fun CustomerInteractionData.createEntity(
        thinstance: Thinstance,
        touchpoint: Touchpoint,
        sitekey: SiteKey
    ): DelayedCustomerInteractionEntity? {
        // Returns null for Delayed* input, which persist reports as DelayData.
        return when (this) {
            is RealtimeCustomerInteractionData -> {
                // The sitekey supplied by the user has priority
                val selectedSitekey = this.sitekey.takeIf { it.rawSiteKey.isNotEmpty() } ?: sitekey
                DelayedInteractionEntity(
                    key = null,
                    delayedTime = Date(),
                    interaction = this.interaction,
                    properties = this.properties,
                    deviceInformation = this.deviceInformation,
                    thinstance = thinstance,
                    touchpoint = touchpoint,
                    sitekey = selectedSitekey,
                    isHandled = null,
                    handledTime = null,
                    isAutomatic = this.isAutomatic,
                    urls = null
                )
            }
            is RealtimeCustomerPropertiesData -> {
                // The sitekey supplied by the user has priority
                val selectedSitekey = this.sitekey.takeIf { it.rawSiteKey.isNotEmpty() } ?: sitekey
                DelayedPropertiesEntity(
                    key = null,
                    delayedTime = Date(),
                    interaction = this.interaction,
                    properties = this.properties,
                    deviceInformation = this.deviceInformation,
                    thinstance = thinstance,
                    touchpoint = touchpoint,
                    sitekey = selectedSitekey,
                    isHandled = null,
                    handledTime = null,
                    isAutomatic = this.isAutomatic,
                    urls = null
                )
            }
            is DelayedCustomerInteractionData -> {
                // Delayed data is not delayed again
                null
            }
            is DelayedCustomerPropertiesData -> {
                // Delayed data is not delayed again
                null
            }
        }
    }

    /**
     * Each insert is passed a freshly created ConnectionStatistics value, so split property
     * inserts do not share one.
     */
    private suspend fun insertEntity(entity: DelayedCustomerInteractionEntity) =
        delayedDataSource.insert(
            ConnectionStatistics.create(), entity
        )
}
