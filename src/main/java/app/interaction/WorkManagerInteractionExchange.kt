/*
 * Runs each interaction exchange as a background job through a JobClassifier and waits for its
 * first settled status. Realtime requests get HIGH priority and the interaction tag, while delayed
 * ones get NORMAL priority and the delayed tag. Every status the job emits is logged, then a
 * wrapper flow drops queued and in-progress ones, and the first status that remains is mapped to
 * brand data. Cancellation is rethrown, and other errors become FailureData.
 */
package app.interaction

import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.jobs.JobClassifier
import app.jobs.Priority
import app.jobs.WorkStatus
import app.logging3.Logger2 as Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

internal open class WorkManagerInteractionExchange(
    private val workManager: JobClassifier,
    private val interactionExchange: InteractionExchange,
    private val logger: Logger
) : InteractionExchange {

    private val CustomerInteractionData.priority: Priority
        get() =
            when (this) {
                is CustomerInteractionData.DelayedCustomerInteractionData -> Priority.NORMAL
                is CustomerInteractionData.DelayedCustomerPropertiesData -> Priority.NORMAL
                is CustomerInteractionData.RealtimeCustomerInteractionData -> Priority.HIGH
                is CustomerInteractionData.RealtimeCustomerPropertiesData -> Priority.HIGH
            }

    private val CustomerInteractionData.workTag: String
        get() =
            when (this) {
                is CustomerInteractionData.DelayedCustomerInteractionData -> "DELAYED_CUSTOMER_INTERACTION_WORK_TAG"
                is CustomerInteractionData.DelayedCustomerPropertiesData -> "DELAYED_CUSTOMER_INTERACTION_WORK_TAG"
                is CustomerInteractionData.RealtimeCustomerInteractionData -> "INTERACTION_WORK_TAG"
                is CustomerInteractionData.RealtimeCustomerPropertiesData -> "INTERACTION_WORK_TAG"
            }

    final override suspend fun exchange(request: CustomerInteractionData): BrandInteractionData =
        try {
            // The job request carries the wrapped exchange and the original request, tagged and
            // prioritized by subtype.
            val jobRequest = InteractionRequestFactory.createRequest(request.workTag, request.priority, interactionExchange, request)
            val workStatus = WorkStatusFlow(
                workManager.classify(jobRequest).status.onEach {
                    logger.log(SystemCodeInteractionExchange.INTERACTION_WORK_STATUS, null, request.interaction, it)
                }
            ).first()
            when (workStatus) {
                // After filtering, only Cancelled can actually arrive here, since Queued and
                // InProgress never pass WorkStatusFlow.
                WorkStatus.Cancelled, WorkStatus.InProgress, WorkStatus.Queued ->
                    BrandInteractionData.FailureData(IllegalStateException("Cancelled,InProgress, or Queued"))
                is WorkStatus.Completed ->
                    (try { workStatus.value.value as? BrandInteractionData } catch (e: Throwable) { null })
                        ?: BrandInteractionData.FailureData(null)
                is WorkStatus.Failed ->
                    (try { workStatus.value.value as? BrandInteractionData } catch (e: Throwable) { null })
                        ?: BrandInteractionData.FailureData(null)
            }.also {
                logger.log(SystemCodeInteractionExchange.INTERACTION_WORK_RESULT, null, request.interaction, it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error(e)
            BrandInteractionData.FailureData(e)
        }

    // Skips queued and in-progress statuses so only settled ones reach the collector.
    private class WorkStatusFlow(
        private val flow: Flow<WorkStatus>
    ) : Flow<WorkStatus> {
        /**
         * Filtering happens inside the upstream collector, so settled statuses are forwarded in
         * order, and stopping downstream collection also stops the upstream flow.
         */
        override suspend fun collect(collector: FlowCollector<WorkStatus>) {
            flow.collect { value: WorkStatus ->
                when (value) {
                    is WorkStatus.Queued -> Unit
                    is WorkStatus.InProgress -> Unit
                    else -> collector.emit(value)
                }
            }
        }
    }
}
