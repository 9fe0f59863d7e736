/*
 * Builds a very-high-priority job whose callback calls fetchTid on the given data source,
 * returning success with no payload or failure carrying any thrown error.
 */
package app.epic3

import app.jobs.JobCallback
import app.jobs.JobRequest
import app.jobs.Priority
import app.jobs.WorkItem
import app.jobs.WorkOutcome
import datasource.TidDataSource

fun clearUserProfile(tidDataSource: TidDataSource): JobRequest =
    WorkItem(Priority.VERY_HIGH, "ClearUserProfile", object : JobCallback {
        override suspend fun execute(): WorkOutcome {
            return try {
                tidDataSource.fetchTid()
                WorkOutcome.Success(null)
            } catch (error: Throwable) {
                WorkOutcome.Failure(error)
            }
        }
    })
