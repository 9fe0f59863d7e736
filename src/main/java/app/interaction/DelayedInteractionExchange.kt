/*
 * Wraps another InteractionExchange and, when that exchange answers DelayData, stores the request
 * as an InteractionRecord through DelayedDataSource. exchange always calls the wrapped exchange
 * first. Only a DelayData answer leads to processDelayed, which reads the url, touchpoint and site
 * key from the store's MapState, builds a record with toDelayedEntity and saves it with
 * saveEntity. Cancellation is rethrown, and any other throwable is logged and returned as
 * FailureData.
 */
package app.interaction

import app.interaction.CustomerInteractionData
import app.convert.MxoException
import app.convert.Result2 as Result
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.logging3.Logger2 as Logger
import app.release.SiteConfigSelectors
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import com.zalbetia.mxo.internal.runtime.Properties
import store.MapState
import store.Store
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

class DelayedInteractionExchange(
    private val interactionExchange: InteractionExchange,
    private val delayedDataSource: DelayedDataSource,
    private val store: Store,
    private val logger: Logger,
) : InteractionExchange {
    /**
     * The outcome logged under DELAYED_SAVE_RESULT is also the value returned, so callers get
     * DelayData after a successful save and FailureData when a save fails.
     */
    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        try {
            val brandInteractionData: BrandInteractionData = interactionExchange.exchange(data)

            return if (brandInteractionData != BrandInteractionData.DelayData) {
                brandInteractionData
            } else {
                val delayedBrandInteractionData: BrandInteractionData = processDelayed(data)
                logger.log(SystemCodeInteractionExchange.DELAYED_SAVE_RESULT, null, data.interaction, delayedBrandInteractionData)
                delayedBrandInteractionData
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into
            // FailureData by the Throwable catch below.
            throw cancellation
        } catch (exception: Throwable) {
            logger.error(exception)
            return BrandInteractionData.FailureData(exception)
        }
    }

    private suspend fun processDelayed(data: CustomerInteractionData): BrandInteractionData {
        // The cast assumes the store holds a MapState; any other state throws ClassCastException,
        // which exchange catches and returns as FailureData.
        val mapStore = store.state as MapState
        val status = toDelayedEntity(
            data,
            SiteConfigSelectors.urlSelector.invoke(mapStore),
            SiteConfigSelectors.clientSelector.invoke(mapStore),
            SiteConfigSelectors.siteSelector.invoke(mapStore)
        )

        return if (status == null) {
            // Requests that were already stored produce no new record, so a delay for them is
            // reported as DelayData and the stored record stays in place.
            BrandInteractionData.DelayData
        } else if (status is InteractionRecord.DelayedPropertiesEntity) {
            // Each property is saved as a record of its own.
            val entities = mutableListOf<InteractionRecord>()
            status.properties.forEach { (key, value) ->
                entities.add(status.copy(properties = Properties(mapOf(key to value))))
            }
            // Failures are collected instead of stopping at the first, so every property is
            // attempted. For example, with three properties and one failing save, two records are
            // stored and one error is reported.
            val errors = mutableListOf<MxoException?>()
            entities.forEach { entity ->
                val result = saveEntity(entity)
                if (result is Result.Failure) {
                    errors.add(result.error)
                }
            }
            if (errors.isEmpty()) {
                BrandInteractionData.DelayData
            } else {
                // Each message is formatted with its own messageParams. A null error, a null
                // message or a format call that throws is dropped from the list, and the other
                // messages are still used.
                val errorMessages = errors.mapNotNull {
                    try {
                        it?.message?.format(*it.messageParams.toTypedArray())
                    } catch (formatException: Throwable) {
                        null
                    }
                }
                // The formatted messages follow the fixed heading directly, and each one ends with
                // a newline.
                val error = buildString {
                    append("Inserting multiple properties failed.")
                    errorMessages.forEach { message ->
                        append(message)
                        append('\n')
                    }
                }
                logger.error { error }
                BrandInteractionData.FailureData(RuntimeException(error))
            }
        } else {
            // Interaction entities keep all their properties in a single record, so a single save
            // decides the result.
            val result = saveEntity(status)
            if (result is Result.Failure) {
                BrandInteractionData.FailureData(result.error)
            } else {
                BrandInteractionData.DelayData
            }
        }
    }

    /**
     * Every record is saved under RecordId.EMPTY, and the record itself carries id = null.
     */
    private suspend fun saveEntity(entity: InteractionRecord): Result<*> {
        return delayedDataSource.save(RecordId.EMPTY, entity)
    }

    // The request's own site key wins over the stored one unless it is empty.
    private fun toDelayedEntity(
        data: CustomerInteractionData,
        url: Thinstance?,
        touchpoint: Touchpoint?,
        siteKey: SiteKey?
    ): InteractionRecord? = when (data) {
        is CustomerInteractionData.DelayedCustomerInteractionData,
        is CustomerInteractionData.DelayedCustomerPropertiesData,
        -> null

        is CustomerInteractionData.RealtimeCustomerInteractionData -> InteractionRecord.DelayedInteractionEntity(
            id = null,
            timestamp = Date(),
            interaction = data.interaction,
            deviceInformation = data.deviceInformation,
            properties = data.properties,
            thinstance = url,
            touchpoint = touchpoint,
            sitekey = data.sitekey.takeIf { it.value.isNotEmpty() } ?: siteKey,
            customerKey = null,
            customerKeyName = null,
            isAutomatic = data.isAutomatic,
        )

        is CustomerInteractionData.RealtimeCustomerPropertiesData -> InteractionRecord.DelayedPropertiesEntity(
            id = null,
            timestamp = Date(),
            interaction = data.interaction,
            deviceInformation = data.deviceInformation,
            properties = data.properties,
            thinstance = url,
            touchpoint = touchpoint,
            sitekey = data.sitekey.takeIf { it.value.isNotEmpty() } ?: siteKey,
            customerKey = null,
            customerKeyName = null,
            isAutomatic = data.isAutomatic,
        )
    }
}
