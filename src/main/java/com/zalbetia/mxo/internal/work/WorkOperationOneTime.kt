/*
 * Operation built from a WorkRequest: takes the request's tag and runs its worker, returning any
 * thrown error as a failure result.
 */
package com.zalbetia.mxo.internal.work

import work.WorkOperationBase
import work.WorkRequest

class WorkOperationOneTime(
  workRequest: WorkRequest
) : WorkOperationBase(
  workRequest = workRequest
) {

  override val tag: Any?
    get() = workRequest.tag

  override suspend fun startWork(): WorkResult = try {
    workRequest.worker.work()
  } catch (err: Throwable) {
    WorkResult.Failure(WorkError(err))
  }
}
