/*
 * Stores, removes and fetches single capture activity configurations through CaptureActivityApi,
 * acting as the HTTP-backed DataSource keyed by workspace id and activity id. Each public
 * operation reads the workspace id (and the activity id where needed) from the key, calls the API,
 * and turns the HttpResponse variant into a Result. A success body is converted with
 * toCaptureActivity. Listed error codes are logged, then passed to httpResultMapper, with an
 * MXOException as the fallback, and Forbidden becomes a network error. upsert chooses create or
 * update from the key, and both first convert the item with toRequest; exceptions thrown inside
 * upsert, delete and retrieve are logged and wrapped as failures.
 */
package com.zalbetia.mxo.internal.designtime.capture.activity

import app.logging3.Logger2 as Logger

import app.convert.Result2 as Result
import app.convert.Result2.Failure
import app.convert.Result2.Success
import result.create

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.EnabledObject
import com.zalbetia.mxo.internal.designtime.objects.GoalCompletionObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointTypeObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.runtime.capture.activity.CaptureActivityPointType
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork

import datasource.DataSource

import httpresult.httpResultMapper

import app.tracking.CaptureActivityConfiguration as CaptureActivity
import captureactivity.CaptureActivityApi
import captureactivity.CaptureActivityKey
import captureactivity.toCaptureActivity

internal class CaptureActivityDatasourceHttp(
    private val api: CaptureActivityApi,
    private val logger: Logger
) : DataSource<CaptureActivityKey, CaptureActivity> {
    /**
     * simpleName is nullable, so the tag is too; it names this class in the unsupported-method
     * logs and errors.
     */
    private val tag: String? = CaptureActivityDatasourceHttp::class.simpleName

    /**
     * Cases, traced: id "7" with an item goes to update; id "7" with no item fails as an illegal
     * update; a null or empty id with an item goes to create; a null or empty id with no item
     * fails.
     */
    override suspend fun upsert(key: CaptureActivityKey, item: CaptureActivity?): Result<CaptureActivity> {
        return try {
            // The elvis return leaves upsert directly with a failure, without going through the
            // catch block below.
            val orgWorkSpace = key.workspaceId?.toString()
                ?: return Failure(create(NullPointerException("Missing Workspace Id")))
            // An id that converts to an empty string counts as no id here, so such a key creates
            // rather than updates.
            val id = key.id?.toString()
            // A key with an id updates the existing activity, otherwise a new one is created.
            when {
                !id.isNullOrEmpty() && item == null -> {
                    Failure(MXOException(null, SystemCodeCapture.ILLEGAL_UPDATE_CAPTURE_ACTIVITY, id))
                }
                !id.isNullOrEmpty() && item != null -> {
                    update(orgWorkSpace, id, item)
                }
                item == null -> {
                    Failure(create(NullPointerException("Capture Attribute Config")))
                }
                else -> create(orgWorkSpace, item)
            }
        } catch (e: Throwable) {
            // Any throwable from the API call or from the mapping is logged and wrapped into a
            // Failure instead of reaching the caller.
            logger.log(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE, e)
            Failure(create(e))
        }
    }

    /**
     * Sends the converted item to the create endpoint and returns the activity built from the
     * response body's data.
     */
    private suspend fun create(orgWorkSpace: String, item: CaptureActivity): Result<CaptureActivity> {
        return when (
            val apiResponse = api.create(orgWorkSpace = orgWorkSpace, requestBody = item.toRequest())
        ) {
            is HttpResponse.Success -> Success(apiResponse.body.data.toCaptureActivity())
            is HttpResponse.BadRequest,
            is HttpResponse.ServerError,
            is HttpResponse.NotFound,
            is HttpResponse.Unauthorized -> {
                // Only these four error variants are logged with their code; Forbidden below
                // returns its failure without logging.
                logger.log(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY_HTTP_CODE, null, apiResponse.code.value)
                // httpResultMapper may supply its own Result for the code; only when it gives null
                // is the generic upsert error returned.
                apiResponse.code.httpResultMapper()
                    ?: Failure(
                        MXOException(
                            null,
                            SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY,
                            apiResponse.code.value
                        )
                    )
            }
            is HttpResponse.Forbidden ->
                Failure(
                    MXOException(
                        null,
                        SystemCodeNetwork.NETWORK_ERROR,
                        "A failure was returned by the API"
                    )
                )
        }
    }

    /**
     * Mirrors create but sends the id as well; its fallback error uses the capture attribute
     * system code rather than the capture activity one.
     */
    private suspend fun update(orgWorkSpace: String, id: String, item: CaptureActivity): Result<CaptureActivity> {
        return when (
            val apiResponse = api.update(orgWorkSpace = orgWorkSpace, id = id, requestBody = item.toRequest())
        ) {
            is HttpResponse.Success -> Success(apiResponse.body.data.toCaptureActivity())
            is HttpResponse.BadRequest,
            is HttpResponse.ServerError,
            is HttpResponse.NotFound,
            is HttpResponse.Unauthorized -> {
                logger.log(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY_HTTP_CODE, null, apiResponse.code.value)
                apiResponse.code.httpResultMapper()
                    ?: Failure(
                        MXOException(
                            null,
                            SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE,
                            apiResponse.code.value
                        )
                    )
            }
            is HttpResponse.Forbidden ->
                Failure(
                    MXOException(
                        null,
                        SystemCodeNetwork.NETWORK_ERROR,
                        "A failure was returned by the API"
                    )
                )
        }
    }

    /**
     * Builds the API request from a CaptureActivity, wrapping each optional reference only when it
     * is non-null, so absent values stay null in the request.
     */
    private fun CaptureActivity.toRequest(): TrackingPointRequestObject {
        // This local name holds the click path and shadows the property, which is why the
        // request's name below reads this.name.
        val name: String?
        val triggerType: TrackingPointTypeObject
        // Only ON_CLICK sends a click path; every other point type is sent as ON_LOAD with no
        // path. For example, an ON_LOAD activity whose clickPath is "a/b" still sends a null
        // clickPath.
        if (pointType == CaptureActivityPointType.ON_CLICK) {
            name = clickPath
            triggerType = TrackingPointTypeObject.ON_CLICK
        } else {
            name = null
            triggerType = TrackingPointTypeObject.ON_LOAD
        }
        // A null activity name is sent as an empty NameObject rather than left out.
        return TrackingPointRequestObject(
            name = NameObject(this.name ?: ""),
            clickPath = name?.let { StringPathObject(it) },
            documentId = proposition?.id?.toString()?.let { StringIdObject(it) },
            documentName = proposition?.name?.let { NameObject(it) },
            attribute = elveLor?.id?.toString()?.let { StringIdObject(it) },
            attributeName = elveLor?.name?.let { NameObject(it) },
            activityType = this.activityType?.id?.toString()?.let { StringIdObject(it) },
            activityTypeName = this.activityType?.name?.let { NameObject(it) },
            value = entityId?.toString()?.let { StringIdObject(it) },
            triggerType = triggerType,
            goalCompletion = GoalCompletionObject(goalCompletion),
            enabled = EnabledObject(enabled)
        )
    }

    /**
     * Needs both the workspace id and the activity id; either missing gives a failure before any
     * request is made.
     */
    override suspend fun delete(key: CaptureActivityKey): Result<Boolean> {
        return try {
            val orgWorkSpace = key.workspaceId?.toString()
                ?: return Failure(create(NullPointerException("Missing Workspace Id")))
            val id = key.id?.toString()
                ?: return Failure(create(NullPointerException("Missing capture attribute Id")))

            // NotFound counts as a successful delete, so deleting an activity that is already gone
            // still returns Success(true).
            when (val apiResponse = api.delete(orgWorkSpace, id)) {
                is HttpResponse.Success,
                is HttpResponse.NotFound -> Success(true)
                is HttpResponse.BadRequest,
                is HttpResponse.Unauthorized,
                is HttpResponse.ServerError -> {
                    // Logged with the delete-specific code before the mapper or fallback decides
                    // the failure.
                    logger.log(SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY_HTTP_CODE, null, apiResponse.code.value)
                    apiResponse.code.httpResultMapper()
                        ?: Failure(
                            MXOException(
                                null,
                                SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY,
                                apiResponse.code.value
                            )
                        )
                }
                is HttpResponse.Forbidden ->
                    Failure(
                        MXOException(
                            null,
                            SystemCodeNetwork.NETWORK_ERROR,
                            "A failure was returned by the API"
                        )
                    )
            }
        } catch (e: Throwable) {
            logger.log(SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY, e)
            Failure(create(e))
        }
    }

    /**
     * A successful response may carry no data, in which case the result is Success(null) rather
     * than a failure.
     */
    override suspend fun retrieve(key: CaptureActivityKey): Result<CaptureActivity?> {
        return try {
            val orgWorkSpace = key.workspaceId?.toString()
                ?: return Failure(create(NullPointerException("Missing Workspace Id")))
            val id = key.id?.toString()
                ?: return Failure(create(NullPointerException("Missing capture activity Id")))

            when (val apiResponse = api.retrieve(orgWorkSpace, id)) {
                is HttpResponse.Success -> Success(apiResponse.body.data?.toCaptureActivity())
                is HttpResponse.Forbidden ->
                    Failure(
                        MXOException(
                            null,
                            SystemCodeNetwork.NETWORK_ERROR,
                            "A failure was returned by the API"
                        )
                    )
                is HttpResponse.BadRequest,
                is HttpResponse.Unauthorized,
                is HttpResponse.ServerError,
                is HttpResponse.NotFound -> {
                    // Unlike delete, NotFound is an error here and is passed to the mapper along
                    // with the other error codes.
                    logger.log(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE, null, apiResponse.code.value)
                    apiResponse.code.httpResultMapper()
                        ?: Failure(
                            MXOException(
                                null,
                                SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE,
                                apiResponse.code.value
                            )
                        )
                }
                else -> {
                    // Any other response variant is logged and fails with the same fetch code,
                    // without consulting httpResultMapper.
                    logger.log(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE, null, apiResponse.code.value)
                    Failure(
                        MXOException(
                            null,
                            SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE,
                            apiResponse.code.value
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Thrown errors are logged under the general fetch code, separate from the HTTP-code
            // variant used above.
            logger.log(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY, e)
            Failure(create(e))
        }
    }

    /**
     * Always fails as unsupported, logging the class tag and method name; the key is ignored.
     */
    override suspend fun retrieveAll(key: CaptureActivityKey): Result<List<CaptureActivity>> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "retrieveAll")
        return Failure(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "retrieveAll"))
    }

    /**
     * Like retrieveAll, this never reaches the API and always returns a METHOD_NOT_SUPPORTED
     * failure.
     */
    override suspend fun deleteAll(): Result<Boolean> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "deleteAll")
        return Failure(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "deleteAll"))
    }
}
