package cache

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Runs submitted tasks one at a time, in the order in which they were submitted.
 */
public class LatestTaskRunner {
    @Volatile
    private var activeJob: Job? = null

    private val requestCounter = AtomicLong(0L)
    private val completionCounter = AtomicLong(0L)

    /**
     * Waits until every earlier call has completed, then runs [task] and returns its result.
     */
    public suspend fun <T> runLatest(task: suspend () -> T): T {
        // Tickets start at 0 to match completionCounter, so the first caller runs without waiting.
        val request = requestCounter.getAndIncrement()
        return coroutineScope {
            try {
                awaitTurn(request)
            } catch (e: CancellationException) {
                // A caller cancelled while waiting still takes its turn, so later tickets can run.
                withContext(NonCancellable) {
                    awaitTurn(request)
                    completionCounter.incrementAndGet()
                }
                throw e
            }

            val job = async { task() }
            activeJob = job
            // Counts the task even when it fails or is cancelled, so later tickets still get their
            // turn.
            job.invokeOnCompletion { completionCounter.incrementAndGet() }
            job.await()
        }
    }

    /** Our turn comes once all tasks with a lower ticket have completed. */
    private suspend fun awaitTurn(request: Long) {
        while (completionCounter.get() != request) {
            val previous = activeJob
            // Waits for the running task; if activeJob is null or not yet replaced, the loop
            // yields and checks again.
            previous?.join()
            if (completionCounter.get() != request) {
                yield()
            }
        }
    }
}
