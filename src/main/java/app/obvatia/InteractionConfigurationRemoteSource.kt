/*
 * A remote data source that reads and writes interaction configurations through
 * interactionConfigurationApi and turns each HTTP outcome into a Result2. The generic
 * DataSourceKey entry points cast the key to IdSet and hand off to the typed methods, while
 * delete, deleteAll and retrieve only log METHOD_NOT_SUPPORTED and fail. Fetches map the returned
 * view objects into InteractionConfiguration models, and upsert chooses between update and create
 * from the interaction id and the value given. In each API method a NetworkError becomes a
 * NETWORK_ERROR failure and other non-success responses go through toFailure with a generic
 * fallback. Thrown exceptions are wrapped into failures, except CancellationException, which is
 * rethrown.
 */
package app.obvatia

import obvatia.InteractionConfigurationApi

import app.capture3.CaptureAttributeConfiguration
import app.capture3.CaptureAttributeConfigurationSummary
import com.zalbetia.mxo.internal.designtime.objects.CapturePointTypeObject as PointType
import app.capture8.CaptureTrigger
import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2
import app.convert.TokenValue
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.errors.ErrorCode4
import app.errors.ErrorCode5
import app.ids.toFailure
import app.interaction2.IdSet
import app.interaction2.InteractionConfiguration
import app.logging3.Logger2
import app.model2.PointPath
import app.tracking.CaptureActivityConfigurationSummary
import com.zalbetia.mxo.internal.designtime.objects.CapturePointSummaryViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationListViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionRequestObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointSummaryViewObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointTypeObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import mapping.OptimizationPointMapper
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no mutable state, so calls may run concurrently; only the API client and logger are shared
 * across calls.
 */
internal class InteractionConfigurationRemoteSource(private val interactionConfigurationApi: InteractionConfigurationApi, private val logger: Logger2) : AppInstallDataSource<InteractionConfiguration> {
    /**
     * Used as the class label in the METHOD_NOT_SUPPORTED log entries and exceptions built below.
     */
    private val className = InteractionConfigurationRemoteSource::class.simpleName

    override suspend fun fetch(key: DataSourceKey): Result2<InteractionConfiguration?> {
        // The cast sits outside the typed method's try block, so a key that is not an IdSet throws
        // ClassCastException to the caller instead of becoming a Failure.
        return fetchInteractionConfiguration(key as IdSet)
    }

    override suspend fun upsert(key: DataSourceKey, value: InteractionConfiguration?): Result2<InteractionConfiguration?> {
        return upsertInteraction(key as IdSet, value as InteractionConfiguration?)
    }

    override suspend fun fetchAll(key: DataSourceKey): Result2<Collection<InteractionConfiguration?>?> {
        return fetchInteractionConfigurationList(key as IdSet)
    }

    override suspend fun retrieve(key: DataSourceKey): Result2<InteractionConfiguration?> {
        // retrieveAll never calls the API and returns a Failure in every case, so retrieve never
        // yields a configuration.
        return retrieveAll(key as IdSet)
    }

    override suspend fun delete(key: DataSourceKey): Result2<*> {
        val msg = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(msg, null, className, "delete")
        return Result2.Failure(MxoException(null, msg, className, "delete"))
    }

    override suspend fun deleteAll(): Result2<*> {
        val msg = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(msg, null, className, "deleteAll")
        return Result2.Failure(MxoException(null, msg, className, "deleteAll"))
    }

    /**
     * The key is not read; the method exists only to report that retrieval is unsupported.
     */
    suspend fun retrieveAll(key: IdSet): Result2<Nothing> {
        val msg = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(msg, null, className, "retrieveAll")
        return Result2.Failure(MxoException(null, msg, className, "delete"))
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchInteractionConfiguration(key: IdSet): Result2<InteractionConfiguration?> {
        try {
            // alpha carries the workspace id and gamma the interaction id; when either is null the
            // method returns a wrapped NullPointerException failure before any network call is
            // made.
            val workspaceId = key.alpha?.toString() ?: return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Missing Workspace Id")))
            val interactionId = key.gamma?.toString() ?: return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Missing interaction Id")))

            return when (val response = interactionConfigurationApi.fetch(workspaceId, interactionId)) {

                is HttpResponse.NetworkError -> {
                    // This branch is not logged, unlike the HTTP-code branch below.
                    Result2.Failure(MxoException(null, ErrorCode4.NETWORK_ERROR, "A failure was returned by the API"))
                }

                is HttpResponse.Success -> {
                    val data = response.body.data
                    // A Success whose body data is null yields Success(null) rather than a
                    // failure, so callers must handle a missing configuration.
                    Result2.Success(mapInteractionConfiguration(data))
                }

                is HttpResponse.ApiError, is HttpResponse.ApiErrorNoBody, is HttpResponse.SuccessNoBody, is HttpResponse.UnknownError -> {
                    // SuccessNoBody is grouped with the errors here because a fetch has nothing to
                    // map without a body.
                    logger.log(ErrorCode5.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    // toFailure may produce a failure specific to the status code; when it returns
                    // null, the generic fetch error carrying the raw code value is used instead.
                    toFailure(response.code) ?: Result2.Failure(MxoException(null, ErrorCode5.ERROR_FETCHING_INTERACTION_CONFIGURATION, response.code.value))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Also catches exceptions thrown while mapping the body, such as a missing capture
            // point id, so a malformed response ends as a Failure.
            logger.log(ErrorCode5.ERROR_FETCHING_INTERACTION_CONFIGURATION, e)
            return Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchInteractionConfigurationList(key: IdSet?): Result2<List<InteractionConfiguration>?> {
        try {
            // Unlike the single fetch, this reads alpha as the workspace id and beta as the host
            // site key.
            val workspaceId = key?.alpha?.toString() ?: return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Missing Workspace Id")))
            val hostSiteKey = key?.beta?.toString() ?: return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Missing host site key")))

            return when (val response = interactionConfigurationApi.fetchList(workspaceId, hostSiteKey)) {

                is HttpResponse.NetworkError -> {
                    Result2.Failure(MxoException(null, ErrorCode4.NETWORK_ERROR, "A failure was returned by the API"))
                }

                is HttpResponse.Success -> {
                    val data = response.body.data
                    // Null data gives Success(null), while data with no items gives Success of an
                    // empty list.
                    Result2.Success(data?.let { mapInteractionConfigurationList(it) })
                }

                is HttpResponse.ApiError, is HttpResponse.ApiErrorNoBody, is HttpResponse.SuccessNoBody, is HttpResponse.UnknownError -> {
                    logger.log(ErrorCode5.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    toFailure(response.code) ?: Result2.Failure(MxoException(null, ErrorCode5.ERROR_FETCHING_INTERACTION_CONFIGURATION, response.code.value))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.log(ErrorCode5.ERROR_FETCHING_INTERACTION_CONFIGURATION, e)
            return Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }

    /**
     *  Upsert interaction API call.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun upsertInteraction(key: IdSet, interactionConfiguration: InteractionConfiguration?): Result2<InteractionConfiguration?> {
        try {
            val workspaceId = key.alpha?.toString() ?: return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Missing Workspace Id")))
            val touchpointId = key.delta?.toString() ?: return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Missing Touchpoint Id")))
            val interactionId = key.gamma?.toString()

            // Decision table: a non-empty id with no configuration is rejected as an illegal
            // update; a non-empty id with a configuration updates; a null or empty id with a
            // configuration creates; a null or empty id with no configuration fails with a wrapped
            // NullPointerException. For example, gamma "" with a configuration goes to
            // createInteraction.
            if (!interactionId.isNullOrEmpty() && interactionConfiguration == null) {
                return Result2.Failure(MxoException(null, ErrorCode5.ILLEGAL_UPDATE_INTERACTION_CONFIGURATION, interactionId))
            }
            return if (!interactionId.isNullOrEmpty() && interactionConfiguration != null) {
                updateInteraction(workspaceId, interactionId, touchpointId, interactionConfiguration)
            } else {
                if (interactionConfiguration == null) {
                    return Result2.Failure(ExceptionUtils.wrapException(NullPointerException("Capture Interaction Config")))
                }
                createInteraction(workspaceId, touchpointId, interactionConfiguration)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Exceptions from updateInteraction, createInteraction and their response mapping all
            // end up here, since those helpers have no catch of their own.
            logger.log(ErrorCode5.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE, e)
            return Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }

    /**
     *  Update interaction API call.
     */
    private suspend fun updateInteraction(
        workspaceId: String,
        interactionId: String,
        touchpointId: String,
        interactionConfiguration: InteractionConfiguration,
    ): Result2<InteractionConfiguration?> {
        // The touchpoint id goes in the request body, while the interaction id travels only as a
        // separate argument of the update call.
        val request = interactionConfiguration.toRequestObject(touchpointId)
        // Unlike the fetch methods, this error branch writes nothing to the log and lets toFailure
        // or the upsert HTTP-code error decide the failure.
        return when (val response = interactionConfigurationApi.update(workspaceId = workspaceId, interactionId = interactionId, request = request)) {
            is HttpResponse.NetworkError -> Result2.Failure(MxoException(null, ErrorCode4.NETWORK_ERROR, "A failure was returned by the API"))
            is HttpResponse.SuccessNoBody, is HttpResponse.ApiErrorNoBody, is HttpResponse.ApiError, is HttpResponse.UnknownError -> {
                val msg = ErrorCode5.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE
                toFailure(response.code) ?: Result2.Failure(MxoException(null, msg, response.code.value))
            }
            is HttpResponse.Success -> {
                Result2.Success(mapInteractionConfiguration(response.body.data))
            }
        }
    }

    /**
     *  Create interaction API call.
     */
    private suspend fun createInteraction(
        workspaceId: String,
        touchpointId: String,
        interactionConfiguration: InteractionConfiguration,
    ): Result2<InteractionConfiguration?> {
        val request = interactionConfiguration.toRequestObject(touchpointId)
        // Create receives no interaction id; the created configuration, with whatever id the
        // server assigns, comes back in the Success body.
        return when (val response = interactionConfigurationApi.create(workspaceId = workspaceId, request = request)) {
            is HttpResponse.NetworkError -> Result2.Failure(MxoException(null, ErrorCode4.NETWORK_ERROR, "A failure was returned by the API"))
            is HttpResponse.SuccessNoBody, is HttpResponse.ApiErrorNoBody, is HttpResponse.ApiError, is HttpResponse.UnknownError -> {
                val msg = ErrorCode5.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE
                toFailure(response.code) ?: Result2.Failure(MxoException(null, msg, response.code.value))
            }
            is HttpResponse.Success -> {
                Result2.Success(mapInteractionConfiguration(response.body.data))
            }
        }
    }

    /**
     * Returns null for a null view object, which the fetch and upsert paths pass on as
     * Success(null).
     */
    private fun mapInteractionConfiguration(interactionConfigurationViewObject: InteractionConfigurationViewObject?): InteractionConfiguration? {
        // return interactions config mapped objects
        return if (interactionConfigurationViewObject != null) {
            // Missing capture or tracking point lists become empty lists, but a missing
            // optimization point list stays null, and entries that OptimizationPointMapper maps to
            // null are dropped. Each capture and tracking summary mapping can throw, which aborts
            // the whole mapping.
            return InteractionConfiguration(
                id = interactionConfigurationViewObject.id?.let { CaptureAttributeConfiguration.FACTORY.createId(it) },
                name = interactionConfigurationViewObject.name?.let { TokenValue.normalize(it.value) },
                path = interactionConfigurationViewObject.path?.let { URI.create(it.value) },
                captureAttributeSummaries = interactionConfigurationViewObject.capturePointsSummaries?.map { capturePoint ->
                    capturePoint.toCaptureAttributeConfigurationSummary()
                } ?: emptyList(),
                captureActivitySummaries = interactionConfigurationViewObject.trackingPointsSummaries?.map { trackingPoint ->
                    trackingPoint.toCaptureActivityConfigurationSummary()
                } ?: emptyList(),
                optimizationPointsSummaries = interactionConfigurationViewObject.optimizationPointsSummaries?.mapNotNull { optimizationPointSummaryViewObject ->
                    OptimizationPointMapper.toPointModel(
                        optimizationPointSummaryViewObject,
                    )
                },
                verifiedIfVisited = interactionConfigurationViewObject.verifiedIfVisited?.value,
            )
        } else {
            null
        }
    }

    /**
     * List items carry only id, name and path; summaries and verifiedIfVisited are not passed, so
     * they take the constructor's defaults. A null list object or null items yields an empty list.
     */
    private fun mapInteractionConfigurationList(interactionConfigurationListViewObject: InteractionConfigurationListViewObject?): List<InteractionConfiguration> {
        // return interactions config mapped objects
        return interactionConfigurationListViewObject?.items?.map {
                item ->
            InteractionConfiguration(
                id = item.id?.let { CaptureAttributeConfiguration.FACTORY.createId(it) },
                name = item.name?.let { TokenValue.normalize(it.value) },
                path = item.path?.let { URI.create(it.value) },
            )
        } ?: emptyList()
    }

    /**
     * The trigger starts as ON_LOAD with no path, and only a type name equal to ON_CLICK switches
     * it to ON_CLICK and sets a checked path. For example, a summary typed ON_CLICK with path
     * value p gets PointPath.checkValue(p), while any other type keeps a null path even if the
     * server sent one. When createId yields null the mapping throws IllegalArgumentException, and
     * the name, event type, proposition and elveLor fields are normalised from the empty string
     * when absent.
     */
    private fun TrackingPointSummaryViewObject?.toCaptureActivityConfigurationSummary(): CaptureActivityConfigurationSummary {
        var trigger: CaptureTrigger = CaptureTrigger.ON_LOAD
        var path: PointPath? = null
        if (this?.typeName == TrackingPointTypeObject.ON_CLICK) {
            trigger = CaptureTrigger.ON_CLICK
            path = this?.path?.let { PointPath.checkValue(it.value) }
        }

        return CaptureActivityConfigurationSummary(
            captureActivityId = CaptureAttributeConfiguration.FACTORY.createId(this?.id) ?: throw IllegalArgumentException("Required value was null."),
            captureActivityName = TokenValue.normalize(this?.name?.value ?: ""),
            path = path,
            captureActivityPointType = trigger,
            eventTypeName = TokenValue.normalize(this?.eventTypeName?.value ?: ""),
            propositionName = TokenValue.normalize(this?.propositionName?.value ?: ""),
            elveLorName = TokenValue.normalize(this?.dataAdapterAttributeName?.value ?: ""),
        )
    }
    /**
     * The stored path is the value unwrapped from PointPath.checkValue, and the type is looked up
     * by name through PointType.valueOf. A null id from createId throws IllegalArgumentException,
     * as for tracking points.
     */
    private fun CapturePointSummaryViewObject?.toCaptureAttributeConfigurationSummary(): CaptureAttributeConfigurationSummary {
        // Unlike the tracking points, a capture point's path is always checked. Its
        // elveLor stays null when absent, instead of being normalised.
        return CaptureAttributeConfigurationSummary(
            id = CaptureAttributeConfiguration.FACTORY.createId(this?.id) ?: throw IllegalArgumentException("Required value was null."),
            name = TokenValue.normalize(this?.name?.value ?: ""),
            path = PointPath.checkValue(this?.path?.value ?: "").value,
            type = PointType.valueOf(this?.typeName?.value ?: ""),
            elveLor = this?.dataAdapterAttributeName?.let { TokenValue.normalize(it.value) },
        )
    }

    /**
     * The id argument is the touchpoint id. A null name becomes an empty NameObject, a null path
     * an empty path string, and a null verifiedIfVisited becomes false; toASCIIString gives the
     * URI with any non-ASCII characters percent-encoded.
     */
    private fun InteractionConfiguration.toRequestObject(id: String): InteractionRequestObject {
        return InteractionRequestObject(
            name = NameObject(name?.value ?: ""),
            touchpointId = StringIdObject(id),
            path = StringPathObject(path?.toASCIIString() ?: ""),
            verifiedIfVisited = verifiedIfVisited ?: false,
        )
    }
}
