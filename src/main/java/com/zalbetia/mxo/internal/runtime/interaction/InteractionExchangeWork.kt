/*
 * Runs another InteractionExchange as queued background work and waits for its outcome. Realtime
 * data gets HIGH priority and one tag, while delayed data gets NORMAL priority and another, and
 * both go into the request built by InteractionWorkDeclarations. exchange enqueues that request
 * and logs every status the work reports. It suspends until the first status that is neither
 * Queued nor InProgress and maps that status to a BrandInteractionData. Any exception along the
 * way is logged and returned as FailureData.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import com.zalbetia.mxo.internal.work.WorkPriority
import com.zalbetia.mxo.internal.work.WorkStatus.Cancelled
import com.zalbetia.mxo.internal.work.WorkStatus.Errored
import com.zalbetia.mxo.internal.work.WorkStatus.InProgress
import com.zalbetia.mxo.internal.work.WorkStatus.Queued
import com.zalbetia.mxo.internal.work.WorkStatus.Succeeded
import app.interaction.InteractionExchange
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import app.logging3.Logger2 as Logger
import scheduling.WorkManager

internal open class InteractionExchangeWork(
    private val workManager: WorkManager,
    private val interactionExchange: InteractionExchange,
    private val logger: Logger,
) : InteractionExchange {
    /**
     * Realtime subtypes map to HIGH and delayed subtypes to NORMAL; because this when is an
     * expression over all four subtypes, a new subtype must be given a priority here before the
     * code compiles.
     */
    private fun CustomerInteractionData.selectPriority() =
        when (this) {
            is CustomerInteractionData.RealtimeCustomerInteractionData,
            is CustomerInteractionData.RealtimeCustomerPropertiesData,
            -> WorkPriority.HIGH

            is CustomerInteractionData.DelayedCustomerInteractionData,
            is CustomerInteractionData.DelayedCustomerPropertiesData,
            -> WorkPriority.NORMAL
        }

    /**
     * Uses the same realtime/delayed split as selectPriority, so each kind of data shares one tag.
     */
    private fun CustomerInteractionData.selectWorkTag(): Any =
        when (this) {
            is CustomerInteractionData.RealtimeCustomerInteractionData,
            is CustomerInteractionData.RealtimeCustomerPropertiesData,
            -> "INTERACTION_WORK_TAG"

            is CustomerInteractionData.DelayedCustomerInteractionData,
            is CustomerInteractionData.DelayedCustomerPropertiesData,
            -> "DELAYED_CUSTOMER_INTERACTION_WORK_TAG"
        }

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        try {
            val workRequest =
                InteractionWorkDeclarations.interactionExchangeWorkRequest(
                    tag = data.selectWorkTag(),
                    priority = data.selectPriority(),
                    interactionExchange = interactionExchange,
                    data = data,
                )

            // Each status is logged before filtering, so Queued and InProgress transitions also
            // reach the log; first() suspends until a terminal status arrives and throws if the
            // flow ends without one, which the catch below turns into FailureData.
            val result =
                workManager
                    .enqueue(workRequest)
                    .status
                    .onEach { logger.log(SystemCodeInteractionExchange.INTERACTION_WORK_STATUS, null, data.interaction, it) }
                    .filter { it !is Queued && it !is InProgress }
                    .first()

            val finalResult =
                when (result) {
                    is Cancelled -> BrandInteractionData.FailureData(throwable = IllegalStateException("Cancelled,InProgress, or Queued"))
                    is Succeeded -> {
                        // Succeeded and Errored both read the work's value: if value() throws or
                        // returns something other than BrandInteractionData, the result is
                        // FailureData with no throwable.
                        val workResult = result.workResult()
                        workResult
                            .runCatching {
                                value() as? BrandInteractionData
                            }.getOrNull()
                            ?: BrandInteractionData.FailureData(throwable = null)
                    }

                    is Errored -> {
                        val workResult = result.workResult()
                        workResult
                            .runCatching {
                                value() as? BrandInteractionData
                            }.getOrNull()
                            ?: BrandInteractionData.FailureData(throwable = null)
                    }

                    is InProgress,
                    is Queued,
                    -> BrandInteractionData.FailureData(throwable = IllegalStateException("Cancelled,InProgress, or Queued"))
                }

            // Logs the mapped result, as opposed to the raw work statuses logged above.
            logger.log(SystemCodeInteractionExchange.INTERACTION_WORK_RESULT, null, data.interaction, finalResult)

            return finalResult
        } catch (throwable: Throwable) {
            // Covers failures from building or enqueuing the request, from the status flow and
            // from mapping the result.
            logger.error(throwable)
            return BrandInteractionData.FailureData(throwable)
        }
    }
}
