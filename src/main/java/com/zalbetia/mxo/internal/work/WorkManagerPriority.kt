/*
 * Runs submitted work one operation at a time in priority order. enqueue builds an operation, and
 * a launched coroutine passes it through addChannel to one of ten collectors on the default
 * dispatcher. That collector offers it into a mutex-guarded PriorityQueue and then emits a signal.
 * One collector on the io dispatcher takes the queue head once per signal and hands it to
 * processor. Any failure on this path completes the operation with a failure result instead of
 * throwing to the caller.
 */
package com.zalbetia.mxo.internal.work

import app.logging3.Logger2 as Logger
import work.WorkManager
import work.WorkOperation
import work.WorkProcessor
import work.WorkRequest
import lifecycle.Disposable
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWork
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class WorkManagerPriority(
  private val processor: WorkProcessor,
  private val logger: Logger,
  coroutineDispatchers: CoroutineDispatchers
) : WorkManager, Disposable {

  /**
   * Scope used to convert the added message into something that is processed, emitted and passed along
   * the channel as pointed to by [signalChannel]
   */
  private val defaultScope = CoroutineScope(coroutineDispatchers.default)

  /**
   * Scope used to read from `[signalChannel]` and process the added messages based on priority
   */
  private val ioScope = CoroutineScope(coroutineDispatchers.io)

  /**
   * Rendezvous channel: send suspends until a collector receives, and receiveAsFlow gives each
   * element to only one of the ten collectors.
   */
  private val addChannel = Channel<WorkOperation>()
  /**
   * The polled head is the least element by WorkOperation's ordering; it is touched only under
   * queueMutex because offers run concurrently.
   */
  private val queue = PriorityQueue<WorkOperation>()
  private val queueMutex = Mutex()
  private val operationFlow = addChannel.receiveAsFlow()
  /**
   * With no replay or buffer, emit suspends until the io collector is ready, so an offering
   * collector waits while an operation is processed; each offer produces exactly one signal.
   */
  private val signalChannel = MutableSharedFlow<Unit>()
  private var currentOperation: WorkOperation? = null

  init {
    try {
      repeat(WORKER_NUMBER) {
        defaultScope.launch {
          operationFlow.collect { work ->
            try {
              logEvent(TAG_OFFER, work)
              queueMutex.withLock {
                queue.offer(work)
              }

              signalChannel.emit(Unit)
            } catch (err: Throwable) {
              logger.log(
                SystemCodeWork.OFFER_FAILURE,
                e = err,
                TAG_WORK_MANAGER
              )
              work.completeWith(
                logger,
                result = err.toFailure()
              )
            }
          }
        }
      }

      // UNDISPATCHED runs this block up to the collect subscription before init returns, so later
      // signals find a subscriber instead of being dropped by the shared flow.
      ioScope.launch(start = CoroutineStart.UNDISPATCHED) {
        signalChannel.collect {
          // A null result, from an empty queue or from a logged locking failure, skips this
          // signal.
          val work = try {
            queueMutex.withLock {
              queue.poll()
            }
          } catch (err: Throwable) {
            logger.log(
              SystemCodeWork.PROCESS_FAILURE,
              e = err,
              TAG_WORK_MANAGER
            )
            null
          } ?: return@collect

          try {
            currentOperation = work
            logEvent(TAG_PROCESS, work)
            // process runs inside collect, so the next signal is not taken until it returns; this
            // keeps processing serial.
            processor.process(work)
            logEvent(TAG_FINISHED_PROCESS, work)
          } catch (err: Throwable) {
            logger.log(
              SystemCodeWork.PROCESS_FAILURE,
              e = err,
              TAG_WORK_MANAGER
            )
            work.completeWith(
              logger,
              result = err.toFailure()
            )
          } finally {
            currentOperation = null
          }
        }
      }
    } catch (err: Exception) {
      logger.error(err)
    }
  }

  private fun addOperation(operation: WorkOperation) {
    try {
      // The send runs in its own coroutine, so enqueue returns even while all collectors are busy;
      // a send cancelled by destroy throws CancellationException, which is a Throwable, so the
      // operation still completes with a failure.
      defaultScope.launch {
        try {
          addChannel.send(operation)
          logEvent(TAG_ADD, operation)
        } catch (err: Throwable) {
          logger.log(
            SystemCodeWork.SEND_FAILURE,
            e = err,
            TAG_WORK_MANAGER
          )
          operation.completeWith(
            logger,
            result = err.toFailure()
          )
        }
      }
    } catch (err: Throwable) {
      logger.log(
        SystemCodeWork.ADD_FAILURE,
        e = err,
        TAG_WORK_MANAGER
      )
      operation.completeWith(
        logger,
        result = err.toFailure()
      )
    }
  }

  private fun logEvent(
    message: String,
    operation: WorkOperation
  ) {
    logger.log(
      SystemCodeWork.WORK_MANAGER_LOG,
      e = null,
      """$TAG_WORK_MANAGER: $message
      |tag: ${operation.tag}
      |id: ${operation.id}
      |priority: ${operation.priority}
      |
      """.trimMargin()
    )
  }

  /**
   * Returns the operation at once; its result arrives later through completion. If creating it
   * fails, a WorkOperationOneTime for the same request is returned, already completed with the
   * failure.
   */
  override fun enqueue(workRequest: WorkRequest): WorkOperation = try {
    val work = workRequest.createOperation()
    addOperation(
      operation = work
    )
    work
  } catch (err: Throwable) {
    logger.log(
      SystemCodeWork.ENQUEUE_FAILURE,
      e = err,
      TAG_WORK_MANAGER
    )
    WorkOperationOneTime(
      workRequest = workRequest
    ).completeWith(
      logger,
      result = err.toFailure()
    )
  }

  override fun destroy() {
    try {
      // Cancels the offering collectors and any pending sends; the io cancel then stops
      // processing, so nothing enqueued afterwards is processed.
      defaultScope.cancel()
    } catch (err: Throwable) {
      logger.error(err)
    }

    try {
      ioScope.cancel()
    } catch (err: Throwable) {
      logger.error(err)
    }
  }

  private companion object {
    const val TAG_WORK_MANAGER = "PriorityWorkManager"
    const val TAG_ADD = "Add"
    const val TAG_OFFER = "Offer"
    const val TAG_PROCESS = "Process"
    const val TAG_FINISHED_PROCESS = "Finished Process"
    /**
     * Number of collectors moving operations into queue; it does not widen processing, which stays
     * serial.
     */
    const val WORKER_NUMBER = 10
  }
}
