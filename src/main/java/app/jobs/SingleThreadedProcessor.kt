/*
 * Runs each job inside the given dispatcher and picks a path from the job's status: a queued job
 * is logged and executed, a cancelled job is left alone, and a job in any other status is marked
 * failed instead of being run. Any Throwable thrown inside that block becomes a failed status
 * through setStatusSafely, so run does not pass errors on to its caller. The secondary constructor
 * narrows a shared dispatcher to a parallelism of one, so jobs submitted through it run one at a
 * time.
 */
package app.jobs

import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.convert.Destroyable
import app.logging3.Logger2
import logtags.LogTag

class SingleThreadedProcessor(
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger2
) : JobRunner, Destroyable {

    constructor(
        coroutineDispatchers: CoroutineDispatchers,
        logger: Logger2
    ) : this(
        coroutineDispatchers.dispatcher.limitedParallelism(1),
        logger
    )

    override suspend fun run(job: Job) {
        try {
            withContext(dispatcher) {
                // The branch comes from a single read of the status, so a change after this point
                // does not change which branch runs.
                when (job.status.value) {
                    WorkStatus.Queued -> {
                        logger.verbose(
                            LogTag.PROCESSOR_LOG,
                            null,
                            """SingleThreadedProcessor: Do Work
                                |tag: ${job.payload}
                                |id: ${job.id}
                                |priority: ${job.priority}
                                |
                            """.trimMargin()
                        )

                        job.execute()
                    }



                    WorkStatus.Cancelled -> {
                        /**
                         * Do nothing as work has been previously cancelled.
                         */
                    }

                    else -> {
                        // InProgress, Completed or Failed here means the job was already started
                        // or finished, so it is failed instead of being executed a second time.
                        job.setListener(
                            WorkStatus.Failed(
                                WorkResultData(
                                    IllegalStateException("Operation was submitted for processing but the operation was not queued.")
                                )
                            )
                        )
                    }
                }
            }
        } catch (error: Throwable) {
            // Errors from logging, from execute or from setListener all end up here as a failed
            // status.
            job.setStatusSafely(
                logger = logger,
                status = error.toFailedStatus()
            )
        }
    }

    override fun destroy() {
        /**
         * nothing to destroy as all it does is utilize a shared dispatcher
         */
    }
}
