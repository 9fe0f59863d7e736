/*
 * Connects the generic AppInstallDataSource contract for capture activity configurations to the
 * remote tracking point service. Each supported operation reads the workspace and capture activity
 * ids from the key and fails early if one is missing. It then calls the matching get, post, put or
 * delete method on the service and turns each HttpResponse variant into a Result success or
 * failure. Upserts pick between creating and updating from the key's id, and both paths send a
 * request built by buildRequest. fetchAll and deleteAll always fail as unsupported; the only state
 * is the injected api and logger.
 */
package app.tracking

import app.capture8.CaptureTrigger
import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2 as Result
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY_HTTP_CODE
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY_HTTP_CODE
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ILLEGAL_UPDATE_CAPTURE_ACTIVITY
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork.NETWORK_ERROR
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon.METHOD_NOT_SUPPORTED
import app.ids.toFailure
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.designtime.objects.EnabledObject
import com.zalbetia.mxo.internal.designtime.objects.GoalCompletionObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointTypeObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import datasource.AppInstallDataSource
import datasource.DataSourceKey

/**
 * Implementation of AppInstallDataSource for Capture Activity Events
 *
 * @property api - Reference to the TrackingPointService interface
 */
internal class CaptureActivityRepository(private val api: TrackingPointService, private val logger: Logger) :
    AppInstallDataSource<CaptureActivityConfiguration> {
    /**
     * Passed as the class argument in the logs and exceptions of the unsupported operations, next
     * to the method name.
     */
    private val className = CaptureActivityRepository::class.simpleName

    /**
     * Callers must pass a CaptureActivityDataSourceKey; the cast sits outside
     * fetchCaptureActivity's try block, so any other key type throws ClassCastException to the
     * caller instead of returning a Failure.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetch(key: DataSourceKey): Result<CaptureActivityConfiguration?> {
        return fetchCaptureActivity(key as CaptureActivityDataSourceKey) as Result<CaptureActivityConfiguration?>
    }

    /**
     * updateCaptureAttribute returns Result<*>, so this cast is needed to match the contract;
     * because of generic erasure it is unchecked and does no type check on the payload at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun upsert(key: DataSourceKey, value: CaptureActivityConfiguration?): Result<CaptureActivityConfiguration?> {
        return updateCaptureAttribute(key as CaptureActivityDataSourceKey, value) as Result<CaptureActivityConfiguration?>
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchAll(key: DataSourceKey): Result<Collection<CaptureActivityConfiguration?>?> {
        // retrieveAllUnsupported always returns a Failure, so the cast only satisfies the declared
        // return type.
        return retrieveAllUnsupported(key as CaptureActivityDataSourceKey) as Result<Collection<CaptureActivityConfiguration?>?>
    }

    /**
     * delete returns Result<*>, so the Result<Boolean> from deleteCaptureActivity passes through
     * without a cast; the key cast can still throw outside any try.
     */
    override suspend fun delete(key: DataSourceKey): Result<*> {
        return deleteCaptureActivity(key as CaptureActivityDataSourceKey)
    }

    override suspend fun deleteAll(): Result<*> {
        val methodName = "deleteAll"
        val errorCode = METHOD_NOT_SUPPORTED
        // Logs METHOD_NOT_SUPPORTED with the class and method name, then returns a Failure
        // carrying the same values; nothing is thrown.
        logger.log(errorCode, null, className, methodName)
        return Result.Failure(
            MxoException(
                null,
                errorCode,
                className,
                methodName
            )
        )
    }

    /**
     * Returns Success(true) for either success variant, including a response without a body,
     * unlike fetch and upsert, which treat a missing body as an error.
     */
    suspend fun deleteCaptureActivity(key: CaptureActivityDataSourceKey): Result<Boolean> {
        return try {
            // The elvis return leaves the whole function with a Failure. The NullPointerException
            // is only constructed, never thrown, so the catch block below does not run and nothing
            // is logged for a missing id.
            val workspaceId = key.workspaceId?.toString()
                ?: return Result.Failure(
                    ExceptionUtils.wrapException(
                        NullPointerException("Missing Workspace Id")
                    )
                )
            val captureActivityId = key.captureActivityId?.toString()
                ?: return Result.Failure(
                    ExceptionUtils.wrapException(
                        NullPointerException("Missing capture attribute Id")
                    )
                )
            // Because this when is the value of the try expression, it must cover every
            // HttpResponse subtype, so each kind of response maps to exactly one branch.
            when (val response = api.deleteTrackingPoint(workspaceId, captureActivityId)) {
                is HttpResponse.NetworkError -> {
                    // Network errors are not logged here and carry a fixed message instead of a
                    // status code.
                    Result.Failure(
                        MxoException(
                            null,
                            NETWORK_ERROR,
                            "A failure was returned by the API",
                        )
                    )
                }

                is HttpResponse.ApiError,
                is HttpResponse.ApiErrorNoBody,
                is HttpResponse.UnknownError -> {
                    // Logs the HTTP status first. toFailure may map the code to a specific
                    // failure; when it yields null, the branch falls back to a generic deletion
                    // error carrying the code value.
                    logger.log(ERROR_DELETING_CAPTURE_ACTIVITY_HTTP_CODE, null, response.code.value)
                    toFailure(response.code)
                        ?: Result.Failure(
                            MxoException(
                                null,
                                ERROR_DELETING_CAPTURE_ACTIVITY,
                                response.code.value
                            )
                        )
                }

                is HttpResponse.SuccessNoBody,
                is HttpResponse.Success -> {
                    Result.Success(true)
                }
            }
        } catch (ex: Throwable) {
            // Reached only when something throws, such as the api call. The exception is logged
            // under the deletion error code and returned wrapped, not rethrown.
            val errorCode = ERROR_DELETING_CAPTURE_ACTIVITY
            logger.log((errorCode), ex)
            Result.Failure(
                ExceptionUtils.wrapException(
                    ex
                )
            )
        }
    }

    /**
     * A success response whose body data is null gives Success(null), not a Failure. A success
     * response with no body at all is handled with the error cases.
     */
    suspend fun fetchCaptureActivity(key: CaptureActivityDataSourceKey): Result<CaptureActivityConfiguration?> {
        return try {
            val workspaceId = key.workspaceId?.toString()
                ?: return Result.Failure(
                    ExceptionUtils.wrapException(
                        NullPointerException("Missing Workspace Id")
                    )
                )
            val captureActivityId = key.captureActivityId?.toString()
                ?: return Result.Failure(
                    ExceptionUtils.wrapException(
                        NullPointerException("Missing capture activity Id")
                    )
                )
            // Unlike delete, SuccessNoBody is grouped with the error variants, because a fetch
            // needs a body to build a configuration.
            when (val response = api.getTrackingPoint(workspaceId, captureActivityId)) {
                is HttpResponse.NetworkError -> {
                    Result.Failure(
                        MxoException(
                            null,
                            NETWORK_ERROR,
                            "A failure was returned by the API",
                        )
                    )
                }

                is HttpResponse.ApiError,
                is HttpResponse.ApiErrorNoBody,
                is HttpResponse.SuccessNoBody,
                is HttpResponse.UnknownError -> {
                    // The same code is used for the log entry and for the fallback failure when
                    // toFailure returns null.
                    val errorCode = ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE
                    logger.log(errorCode, null, response.code.value)
                    toFailure(response.code)
                        ?: Result.Failure(
                            MxoException(
                                null,
                                errorCode,
                                response.code.value
                            )
                        )
                }

                is HttpResponse.Success -> {
                    // toAction runs only when data is non-null; otherwise action stays null.
                    val action = response.body.data?.let { trackingPoint ->
                        toAction(trackingPoint)
                    }
                    Result.Success(action)
                }

                else -> {
                    val errorCode = ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE
                    logger.log(errorCode, null, response.code.value)
                    Result.Failure(
                        MxoException(
                            null,
                            errorCode,
                            response.code.value
                        )
                    )
                }
            }
        } catch (ex: Throwable) {
            val errorCode = ERROR_FETCHING_CAPTURE_ACTIVITY
            logger.log((errorCode), ex)
            Result.Failure(
                ExceptionUtils.wrapException(
                    ex
                )
            )
        }
    }

    /**
     * The key is ignored. The method always logs and fails with METHOD_NOT_SUPPORTED, recorded
     * under the name "retrieveAll".
     */
    suspend fun retrieveAllUnsupported(key: CaptureActivityDataSourceKey): Result<*> {
        val methodName = "retrieveAll"
        val errorCode = METHOD_NOT_SUPPORTED
        logger.log(errorCode, null, className, methodName)
        return Result.Failure(
            MxoException(
                null,
                errorCode,
                className,
                methodName
            )
        )
    }

    /**
     * Decision table. Id "42" with a config goes to upsertAttribute, which updates. A null or
     * empty id with a config goes to upsertActivity, which creates. Id "42" with a null config
     * fails with ILLEGAL_UPDATE_CAPTURE_ACTIVITY. No id and no config fails with a wrapped
     * NullPointerException.
     */
    @Suppress("ReturnCount")
    suspend fun updateCaptureAttribute(
        key: CaptureActivityDataSourceKey,
        captureActivityConfiguration: CaptureActivityConfiguration?,
    ): Result<*> {
        return try {
            val workspaceId = key.workspaceId?.toString()
                ?: return Result.Failure(
                    ExceptionUtils.wrapException(
                        NullPointerException("Missing Workspace Id")
                    )
                )
            // The id is optional here, unlike fetch and delete, because its absence selects the
            // create path.
            val captureAttributeId = key.captureActivityId?.toString()
            // An empty string counts as a missing id, both here and in the branch choice below.
            if (!captureAttributeId.isNullOrEmpty() && captureActivityConfiguration == null) {
                return Result.Failure(
                    MxoException(
                        null,
                        ILLEGAL_UPDATE_CAPTURE_ACTIVITY,
                        captureAttributeId
                    )
                )
            }

            // An existing id updates that tracking point, otherwise a new one is created
            if (!captureAttributeId.isNullOrEmpty() && captureActivityConfiguration != null) {
                upsertAttribute(workspaceId, captureAttributeId, captureActivityConfiguration)
            } else if (captureActivityConfiguration != null) {
                upsertActivity(workspaceId, (captureActivityConfiguration))
            } else {
                // Reached only when both the id and the config are absent; the earlier check
                // already rejected a present id with a null config.
                Result.Failure(
                    ExceptionUtils.wrapException(
                        NullPointerException("Capture Attribute Config")
                    )
                )
            }
        } catch (ex: Throwable) {
            // Exceptions from both the create and update paths arrive here, since neither helper
            // has its own try, and are logged under the attribute upsert code.
            val errorCode = ERROR_UPSERTING_CAPTURE_ATTRIBUTE
            logger.log(errorCode, ex)
            Result.Failure(
                ExceptionUtils.wrapException(
                    ex
                )
            )
        }
    }

    /**
     * Creates a tracking point. The HTTP status is logged under the activity HTTP code, but the
     * fallback failure uses ERROR_UPSERTING_CAPTURE_ACTIVITY.
     */
    private suspend fun upsertActivity(
        workspaceId: String,
        config: CaptureActivityConfiguration,
    ): Result<*> {
        return when (val response = api.postTrackingPoint(workspaceId, buildRequest(config))) {
            is HttpResponse.NetworkError -> {
                Result.Failure(
                    MxoException(
                        null,
                        NETWORK_ERROR,
                        "A failure was returned by the API",
                    )
                )
            }

            is HttpResponse.ApiError,
            is HttpResponse.ApiErrorNoBody,
            is HttpResponse.SuccessNoBody,
            is HttpResponse.UnknownError -> {
                val errorCode = ERROR_UPSERTING_CAPTURE_ACTIVITY_HTTP_CODE
                logger.log(errorCode, null, response.code.value)
                toFailure(response.code) ?: Result.Failure(
                    MxoException(
                        null,
                        ERROR_UPSERTING_CAPTURE_ACTIVITY,
                        response.code.value
                    )
                )
            }

            is HttpResponse.Success -> {
                // The body data goes to toAction without the null check that fetchCaptureActivity
                // performs.
                Result.Success(
                    toAction(
                        response.body.data
                    )
                )
            }
        }
    }

    /**
     * Updates the tracking point named by captureActivityId. It mirrors upsertActivity, but its
     * fallback failure uses ERROR_UPSERTING_CAPTURE_ATTRIBUTE.
     */
    private suspend fun upsertAttribute(
        workspaceId: String,
        captureActivityId: String,
        config: CaptureActivityConfiguration,
    ): Result<*> {
        return when (val response = api.putTrackingPoint(workspaceId, captureActivityId, buildRequest(config))) {
            is HttpResponse.NetworkError -> {
                Result.Failure(
                    MxoException(
                        null,
                        NETWORK_ERROR,
                        "A failure was returned by the API",
                    )
                )
            }

            is HttpResponse.ApiError,
            is HttpResponse.ApiErrorNoBody,
            is HttpResponse.SuccessNoBody,
            is HttpResponse.UnknownError -> {
                val errorCode = ERROR_UPSERTING_CAPTURE_ACTIVITY_HTTP_CODE
                logger.log(errorCode, null, response.code.value)
                toFailure(response.code) ?: Result.Failure(
                    MxoException(
                        null,
                        ERROR_UPSERTING_CAPTURE_ATTRIBUTE,
                        response.code.value
                    )
                )
            }

            is HttpResponse.Success -> {
                Result.Success(
                    toAction(
                        response.body.data
                    )
                )
            }
        }
    }

    /**
     * Function to build the request for capture activity API
     */
    @Suppress("ComplexMethod")
    private fun buildRequest(config: CaptureActivityConfiguration): TrackingPointRequestObject {
        // Both vals are assigned exactly once in each branch below, so the compiler accepts them
        // as definitely initialised.
        val pointType: TrackingPointTypeObject
        val path: String?

        if (config.activityPointType == CaptureTrigger.ON_CLICK) {
            // Only the ON_CLICK trigger keeps the configured path, and even then path is null if
            // config.path is null.
            pointType = TrackingPointTypeObject.ON_CLICK
            path = config.path?.value
        } else {
            // Any other trigger, including a null activityPointType, becomes ON_LOAD and drops the
            // path. For example, a load trigger with a configured path sends no path.
            pointType = TrackingPointTypeObject.ON_LOAD
            path = null
        }

        // Each optional reference becomes null when its source is missing, and ids are sent as
        // their toString form. The name is always sent and falls back to an empty value, and
        // goalCompletion and isEnabled always wrap the config's completion and enabled values.
        return TrackingPointRequestObject(
            name = NameObject(value = config.name?.value ?: ""),
            path = path?.let { StringPathObject(it) },
            propositionId = config.proposition?.id?.toString()?.let { StringIdObject(it) },
            propositionName = config.proposition?.name?.let { NameObject(it.value) },
            dataAdapterAttributeId = config.elveLor?.id?.toString()?.let { StringIdObject(it) },
            dataAdapterAttributeName = config.elveLor?.name?.let { NameObject(it) },
            eventTypeId = config.activityType?.id?.toString()?.let { StringIdObject(it) },
            eventTypeName = config.activityType?.name?.let { NameObject(it.value) },
            interactionId = config.interactionId?.toString()?.let { StringIdObject(it) },
            trackingPointType = pointType,
            goalCompletion = GoalCompletionObject(config.completion),
            isEnabled = EnabledObject(config.enabled)
        )
    }
}
