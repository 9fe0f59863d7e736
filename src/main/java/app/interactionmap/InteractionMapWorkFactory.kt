/*
 * Packages a single keyed fetch from a ConfigFetcher as a very-high-priority WorkItem. When the
 * job runs, its callback calls retrieve and maps Success or Failure onto the matching WorkOutcome;
 * anything thrown is logged and returned as a wrapped failure instead of escaping the job.
 */
package app.interactionmap

import app.convert.ExceptionUtils
import app.convert.Result2
import app.jobs.JobCallback
import app.jobs.Priority
import app.jobs.WorkItem
import app.jobs.WorkOutcome
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import datasource.ConfigFetcher

/**
 * Creates an asynchronous unit of work to retrieve data from an upstream data source.
 */
internal fun createWork(dataSource: ConfigFetcher<InteractionMapDataSourceKey, Any?>, key: InteractionMapDataSourceKey): WorkItem {
    return WorkItem(Priority.VERY_HIGH, "INTERACTION_MAP_WORK_TAG", object : JobCallback {

        override suspend fun handle(): WorkOutcome {
            return try {
                when (val result = dataSource.retrieve(key)) {
                    is Result2.Success -> WorkOutcome.Success(result.value)
                    is Result2.Failure -> WorkOutcome.Failure(result.error)
                }
            } catch (throwable: Throwable) {
                // Falls back to the no-op logger when no locator instance exists or the entry is
                // not a Logger2.
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error(throwable)
                WorkOutcome.Failure(ExceptionUtils.wrapException(throwable))
            }
        }
    })
}
