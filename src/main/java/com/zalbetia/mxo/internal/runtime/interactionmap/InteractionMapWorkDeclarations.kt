/*
 * Wraps one interaction-map fetch from the data source in a one-time, very-high-priority work
 * request with the interaction-map tag. The worker turns the data source's Success or Failure into
 * the matching WorkResult. Any thrown error is logged and returned as a failure result instead of
 * escaping the worker.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.work.WorkPriority
import com.zalbetia.mxo.internal.work.WorkRequestOneTime
import com.zalbetia.mxo.internal.work.WorkResult
import datasource.CaptureActivityDataSource
import app.logging3.Logger2 as Logger
import model.InteractionMapKey
import results.ErrorFactory
import app.convert.Result2
import worker.Worker

internal fun interactionMapWorkRequest(dataSource: CaptureActivityDataSource, key: InteractionMapKey) = WorkRequestOneTime(
    priority = WorkPriority.VERY_HIGH,
    tag = "INTERACTION_MAP_WORK_TAG",
    worker = object : Worker {
        override suspend fun startWork(): WorkResult = try {
            when (val result = dataSource.fetch(key)) {
                is Result2.Failure -> WorkResult.Failure(result.error)
                is Result2.Success -> WorkResult.Success(result.value)
            }
        } catch (e: Throwable) {
            // The logger is looked up only when an error happens. If there is no locator, or the
            // entry is not a Logger, the no-op logger is used, so a failed lookup does not stop
            // the failure result from being returned.
            val logger = ServiceLocator
                .instance
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger

            logger.error(e)
            WorkResult.Failure(ErrorFactory.fromThrowable(e))
        }
    },
)
