/*
 * Wraps an interaction exchange in a queued job. createRequest builds a WorkItem that carries the
 * priority and payload, and its callback runs the exchange for the given customer data when the
 * job is handled. The callback turns each BrandInteractionData result into a WorkOutcome. A thrown
 * error is logged and turned into a value instead of leaving the job.
 */
package app.interaction

import app.jobs.JobCallback
import app.jobs.JobRequest
import app.jobs.Priority
import app.jobs.WorkItem
import app.jobs.WorkOutcome
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

internal object InteractionRequestFactory {
    fun createRequest(
        payload: Any?,
        priority: Priority,
        interactionExchange: InteractionExchange,
        customerInteractionData: CustomerInteractionData
    ): JobRequest {
        return WorkItem(priority, payload, object : JobCallback {
            override suspend fun handle(): WorkOutcome {
                return try {
                    // DelayData counts as success alongside SuccessData. Every other listed case
                    // becomes a Failure that carries the same result object, so callers can still
                    // inspect which case occurred.
                    when (val result = interactionExchange.exchange(customerInteractionData)) {
                        BrandInteractionData.CommunicationFailureData,
                        BrandInteractionData.MissingData,
                        BrandInteractionData.NotInInteractionMapData,
                        BrandInteractionData.DisabledData,
                        is BrandInteractionData.FailureData,
                        is BrandInteractionData.UnknownInteractionData,
                        is BrandInteractionData.OptOutData,
                        is BrandInteractionData.UnknownTouchpointData -> {
                            WorkOutcome.Failure(result)
                        }
                        is BrandInteractionData.SuccessData, BrandInteractionData.DelayData -> {
                            WorkOutcome.Success(result)
                        }
                    }
                } catch (error: Throwable) {
                    (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                        ?: Logger2.NONE)
                        .error(error)

                    // A thrown error is reported as Success wrapping FailureData, not as Failure.
                    // The logger falls back to Logger2.NONE when no locator instance or no Logger2
                    // is registered.
                    WorkOutcome.Success(BrandInteractionData.FailureData(error))
                }
            }
        })
    }
}
