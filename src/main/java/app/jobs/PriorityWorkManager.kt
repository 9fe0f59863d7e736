package app.jobs

import app.convert.Destroyable
import dispatchers.CoroutineDispatchers
import app.errors.ResponseMapper
import app.logging3.Logger2 as Logger
import java.util.Collections
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A work queue that implements [JobClassifier] by processing offered work operations in order
 * of priority.
 *
 * @param coroutineDispatchers An instance of a [CoroutineDispatchers] from which to get the
 * dispatchers of its coroutine scopes.
 */
class PriorityWorkManager(
    private val processor: JobRunner,
    private val logger: Logger,
    coroutineDispatchers: CoroutineDispatchers,
) : JobClassifier, Destroyable {
    private val defaultScope: CoroutineScope = CoroutineScope(coroutineDispatchers.dispatcher)

    private val ioScope: CoroutineScope = CoroutineScope(coroutineDispatchers.io)

    /**
     * Created with no capacity, so send suspends until a collector receives. This is why addItem
     * sends from a launched coroutine rather than on the caller's thread.
     */
    private val queue: Channel<Job> = Channel()

    /**
     * PriorityQueue is not thread-safe. Ten collectors and the processor use it concurrently, so
     * every access goes through mutex.
     */
    private val priorityQueue: PriorityQueue<Job> = PriorityQueue(Collections.reverseOrder<Job>())

    private val mutex: Mutex = Mutex()

    private val flow: Flow<Job> = queue.receiveAsFlow()

    /**
     * Has no replay or buffer, so emit suspends until the subscribed processor takes the signal.
     * Each signal polls at most one job.
     */
    private val signal: MutableSharedFlow<Unit> = MutableSharedFlow()

    private var current: Job? = null

    init {
        try {
            // Several collectors move sent jobs into the priority queue; a single collector
            // processes the queued jobs one at a time.
            repeat(DEFAULT_COLLECTORS) {
                defaultScope.launch {
                    flow.collect {
                        try {
                            logEvent("Offer", it)

                            mutex.withLock { priorityQueue.offer(it) }

                            signal.emit(Unit)
                        } catch (e: Throwable) {
                            logger.log(ResponseMapper.OFFER_FAILURE, e, "PriorityWorkManager")

                            it.setStatusSafely(logger, e.toFailedStatus())
                        }
                    }
                }
            }
            // With a single collector, a job runs only after the previous processor.run returns.
            // poll takes the greatest job by compareTo.
            ioScope.launch(start = CoroutineStart.UNDISPATCHED) {
                signal.collect {
                    val work: Job? = try {
                        mutex.withLock { priorityQueue.poll() }
                    } catch (e: Throwable) {
                        logger.log(ResponseMapper.PROCESS_FAILURE, e, "PriorityWorkManager")

                        null
                    }

                    work?.let {
                        // Set only while a job is running. The finally block clears it even when
                        // run throws.
                        current = it

                        try {
                            logEvent("Process", it)

                            processor.run(it)

                            logEvent("Finished Process", it)
                        } catch (e: Throwable) {
                            logger.log(ResponseMapper.PROCESS_FAILURE, e, "PriorityWorkManager")

                            it.setStatusSafely(logger, e.toFailedStatus())
                        } finally {
                            current = null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Called by [classify] to send the [job] to [queue] from a coroutine. If sending fails, sets
     * a [WorkStatus.Failed] status on [job] that wraps the thrown exception in a
     * [WorkResultData].
     *
     * @param job An instance of a [Job] that represents the work operation to perform.
     */
    private fun addItem(job: Job) {
        // The outer catch covers launch itself. The inner catch covers send failing, for example
        // when the scope is cancelled.
        try {
            defaultScope.launch {
                try {
                    queue.send(job)

                    logEvent("Add", job)
                } catch (e: Throwable) {
                    logger.log(ResponseMapper.SEND_FAILURE, e, "PriorityWorkManager")

                    job.setStatusSafely(logger, e.toFailedStatus())
                }
            }
        } catch (e: Throwable) {
            logger.log(ResponseMapper.ADD_FAILURE, e, "PriorityWorkManager")

            job.setStatusSafely(logger, e.toFailedStatus())
        }
    }

    /**
     * trimMargin strips the indentation and the leading "|" from each field line, so tag, id and
     * priority each start a line.
     */
    private fun logEvent(
        event: String,
        job: Job,
    ) = logger.log(
        ResponseMapper.WORK_MANAGER_LOG,
        null,
        (
            "PriorityWorkManager: $event\n" +
                "                                    |" +
                "tag: ${job.payload}\n" +
                "                                    |" +
                "id: ${job.id}\n" +
                "                                    |" +
                "priority: ${job.priority}\n" +
                "                                    |\n" +
                "            "
            ).trimMargin(),
    )

    /**
     * Adds the [Job] of [workRequest] to the work queue. If an exception is thrown, instead
     * returns a [CoroutineWorkOperation] for [workRequest] whose status is set to a
     * [WorkStatus.Failed] that wraps the thrown [Throwable] in a [WorkResultData].
     *
     * @param workRequest An instance of a [JobRequest] that represents the [Job] that is being
     * requested.
     *
     * @return Returns the [Job] of [workRequest], or the failed [CoroutineWorkOperation] if
     * enqueueing fails.
     */
    override fun classify(workRequest: JobRequest): Job = try {
        // Returns before the job is queued. Queueing happens later in a coroutine.
        workRequest.job.also { addItem(it) }
    } catch (e: Throwable) {
        logger.log(ResponseMapper.ENQUEUE_FAILURE, e, "PriorityWorkManager")

        // This is a new operation, not workRequest.job. Its Failed status carries the exception.
        CoroutineWorkOperation(workRequest)
            .setStatusSafely(logger, e.toFailedStatus())
    }

    /**
     * Jobs still waiting in priorityQueue are never run and get no status.
     */
    override fun destroy() {
        try {
            defaultScope.cancel()
        } catch (e: Throwable) {
            logger.error(e)
        }
        try {
            ioScope.cancel()
        } catch (e: Throwable) {
            logger.error(e)
        }
    }

    companion object {
        private const val DEFAULT_COLLECTORS: Int = 10
    }
}
