/*
 * Runs each submitted operation on one dispatcher and only if its state is still Queued. A
 * Cancelled operation is skipped silently. Any other state, or any thrown error, is reported
 * through the operation's failure call.
 */
package com.zalbetia.mxo.internal.work

import workapi.WorkOperation
import workapi.WorkProcessor
import lifecycle.Disposable
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWork
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class WorkProcessorSingleThreaded(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val logger: Logger2
) : WorkProcessor, Disposable {

    /**
     * limitedParallelism(1) lets at most one block run at a time on the default pool, so
     * concurrent process calls execute their operations one after another.
     */
    internal constructor(
        coroutineDispatchers: CoroutineDispatchers,
        logger: Logger2
    ) : this(coroutineDispatcher = coroutineDispatchers.default.limitedParallelism(1), logger = logger)

    override suspend fun process(operation: WorkOperation) {
        try {
            withContext(coroutineDispatcher) {
                val value = operation.status.value
                // Only an operation that was never started is run, so a repeated submission cannot
                // call doWork a second time.
                if (value == WorkResult.Queued) {
                    val id = operation.id
                    val tag = operation.tag
                    val priority = operation.priority
                    logger.log(
                        SystemCodeWork.PROCESSOR_LOG,
                        null,
                        """SingleThreadedProcessor: Do Work
                                |tag: $tag
                                |id: $id
                                |priority: $priority
                                |
                            """.trimMargin()
                    )
                    operation.doWork()
                } else if (value != WorkResult.Cancelled) {
                    operation.failure(
                        logger,
                        failureOf(
                            IllegalStateException(
                                "Operation was submitted for processing but the operation was not queued."
                            )
                        )
                    )
                }
            }
        } catch (error: Throwable) {
            // Reached by errors from logging, from doWork or from the failure call in the else
            // branch.
            operation.failure(logger, failureOf(error))
        }
    }

    override fun destroy() {}
}
