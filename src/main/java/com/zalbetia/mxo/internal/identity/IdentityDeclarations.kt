package com.zalbetia.mxo.internal.identity

import com.zalbetia.mxo.internal.work.OperationResult
import com.zalbetia.mxo.internal.work.WorkPriority
import com.zalbetia.mxo.internal.work.WorkRequestOneTime
import datasource.DataSource
import workmanager.WorkRequest
import workmanager.Worker

/*
 * Builds a one-time work request that clears the user profile held by the TID data source.
 */
internal fun clearUserProfileRequest(
    tidDataSource: DataSource,
): WorkRequest = WorkRequestOneTime(WorkPriority.VERY_HIGH, "ClearUserProfile", object : Worker {
    // Any exception from clearing becomes an OperationResult.Failure, so startWork never throws
    // it.
    override suspend fun startWork() = runCatching {
        tidDataSource.clearUserProfile()
    }.fold({ OperationResult.Success(null) }, { OperationResult.Failure(it) })
})
