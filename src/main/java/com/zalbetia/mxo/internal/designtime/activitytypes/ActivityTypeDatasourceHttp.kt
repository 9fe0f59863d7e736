/*
 * Fetches a workspace's activity types over HTTP and converts the event type records the API
 * returns into ActivityType values. Only retrieveAll reaches the API. Delete, deleteAll, retrieve
 * and upsert each log a not-supported error and return a failure naming the class and the method.
 * retrieveAll maps each HTTP response kind to a Result2 and turns any thrown error into a failure,
 * so its callers receive outcomes as values rather than exceptions.
 */
package com.zalbetia.mxo.internal.designtime.activitytypes

import app.logging3.Logger2

import X5.IdentifierNormalizer
import app.convert.Result2
import app.convert.toMxoException as toMXOException

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.EventTypeViewObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.systemcodes.SystemCodeActivityType
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork

import datasource.DataSource

import f6.httpCodeToFailure

import j6.ActivityTypeApi

import u6.ActivityType
import u6.ActivityTypeRequest

class ActivityTypeDatasourceHttp(
    private val api: ActivityTypeApi,
    private val logger: Logger2,
) : DataSource<ActivityTypeRequest, ActivityType> {
    private val className = ActivityTypeDatasourceHttp::class.simpleName

    /**
     * Copies the four fields one to one; a null source field stays null in the result instead of
     * failing the conversion.
     */
    private fun toActivityType(eventType: EventTypeViewObject): ActivityType =
        ActivityType(
            eventType.name?.let { IdentifierNormalizer(it.value) },
            eventType.id?.let { ActivityType.createId(it) },
            eventType.lifeCycleStageId?.let { ActivityType.createId(it) },
            eventType.lifeCycleStateName?.let { IdentifierNormalizer(it.value) },
        )

    /**
     * Logs the not-supported code with the class and method name and returns the same details as a
     * failure; deleteAll, retrieve and upsert follow the same pattern.
     */
    override suspend fun delete(request: ActivityTypeRequest?): Result2<Unit> {
        val systemCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.error(systemCode, null, className, "delete")
        return Result2.Failure(MXOException(null, systemCode, className, "delete"))
    }

    override suspend fun deleteAll(): Result2<Unit> {
        val systemCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.error(systemCode, null, className, "deleteAll")
        return Result2.Failure(MXOException(null, systemCode, className, "deleteAll"))
    }

    override suspend fun retrieve(request: ActivityTypeRequest?): Result2<ActivityType?> {
        val systemCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.error(systemCode, null, className, "retrieve")
        return Result2.Failure(MXOException(null, systemCode, className, "retrieve"))
    }

    override suspend fun retrieveAll(request: ActivityTypeRequest?): Result2<List<ActivityType>?> =
        try {
            // The workspace id is required; when the request or its id is null, the function
            // returns a failure at once without calling the API.
            val workspaceId =
                request?.workspaceId?.toString()
                    ?: return Result2.Failure(NullPointerException("Workspace Id").toMXOException())

            api
                .getEventTypes(workspaceId)
                .run {
                    // Each response kind becomes a Result2. An API failure turns into a generic
                    // network error without a status code. A success whose data or items are
                    // missing gives a success holding null rather than an empty list, so callers
                    // must handle both.
                    when (this) {
                        is HttpResponse.Failure ->
                            Result2.Failure(
                                MXOException(
                                    null,
                                    SystemCodeNetwork.NETWORK_ERROR,
                                    "A failure was returned by the API",
                                ),
                            )

                        is HttpResponse.BadRequest,
                        is HttpResponse.Unauthorized,
                        is HttpResponse.Forbidden,
                        is HttpResponse.NotFound,
                        -> {
                            // Logs the status code, then prefers the shared code-to-failure
                            // mapping. It falls back to an activity-type failure carrying the code
                            // only when that mapping returns null.
                            val systemCode = SystemCodeActivityType.ERROR_RETRIEVING_ACTIVITY_TYPE_HTTP_CODE
                            logger.error(systemCode, null, code.value)
                            httpCodeToFailure(code)
                                ?: Result2.Failure(MXOException(null, systemCode, code.value))
                        }

                        is HttpResponse.Success ->
                            Result2.Success(
                                body.data
                                    ?.items
                                    ?.map { toActivityType(it) },
                            )
                    }
                }
        } catch (err: Throwable) {
            // Any error thrown by the API call or the conversion is logged and wrapped, so this
            // method returns a failure instead of throwing.
            logger.error(SystemCodeActivityType.ERROR_RETRIEVING_ACTIVITY_TYPE_HTTP_CODE, err)
            Result2.Failure(err.toMXOException())
        }

    override suspend fun upsert(
        request: ActivityTypeRequest?,
        resource: ActivityType?,
    ): Result2<ActivityType?> {
        val systemCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.error(systemCode, null, className, "upsert")
        return Result2.Failure(MXOException(null, systemCode, className, "upsert"))
    }
}
