package app.epic3

import app.convert.ExceptionUtils
import app.convert.Result2
import app.jobs.JobCallback
import app.jobs.Priority
import app.jobs.WorkItem
import app.jobs.WorkOutcome
import datasource.AppInstallDataSource

/**
 * The work that clears the user's profile: every tid that the data source keeps is removed.
 */
internal fun AppInstallDataSource<*>.toAppInstallState(): WorkItem =
    WorkItem(Priority.VERY_HIGH, "IDENTITY_CLEAR_PROFILE_WORK_TAG", object : JobCallback {
        override suspend fun handle(): WorkOutcome = try {
            when (val result = deleteAll()) {
                is Result2.Success<*> -> WorkOutcome.Success(result.value)
                is Result2.Failure -> WorkOutcome.Failure(result.error)
            }
        } catch (throwable: Throwable) {
            WorkOutcome.Failure(ExceptionUtils.wrapException(throwable))
        }
    })
