/*
 * Describes a one-time job and hands out one operation for it, built on the first request and
 * returned again on every later call.
 */
package com.zalbetia.mxo.internal.work

import workapi.Worker
import workapi.WorkOperationHandle
import workapi.WorkRequest

internal open class WorkRequestOneTime(
    override val priority: WorkPriority,
    override val payload: Any?,
    override val worker: Worker
) : WorkRequest {

    private val operation by lazy { WorkOperationOneTime(request = this) }

    override fun operation(): WorkOperationHandle = operation
}
