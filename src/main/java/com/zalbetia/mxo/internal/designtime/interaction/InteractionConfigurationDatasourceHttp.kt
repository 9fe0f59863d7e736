/*
 * Provides interaction configurations to callers over HTTP through InteractionApi and converts the
 * server's view objects into InteractionConfiguration, CapturePoint and TrackingPoint values.
 * upsert checks the request ids and either creates or updates. retrieve fetches one configuration
 * with its points, and retrieveAll fetches a list that carries only id, name and path. Every HTTP
 * outcome becomes a Result: Success bodies are converted, and error statuses go first to
 * HttpCodeMapper and then to a fallback MXOException. Thrown exceptions, including those from
 * conversion, are logged and wrapped with ErrorFactory. deleteAll and retrieveAllUnsupported fail
 * straight away and never reach the API.
 */
package com.zalbetia.mxo.internal.designtime.interaction

import app.logging3.Logger2 as Logger
import R6.InteractionApi
import R7.PathEncoder
import S6.InteractionConfiguration
import S6.InteractionConfigurationRequest
import W6.OptimizationPointConverter
import results.ErrorFactory
import X5.IdentifierNormalizer
import app.convert.Result2 as Result
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.capture.attribute.CaptureAttributeType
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
import com.zalbetia.mxo.internal.runtime.capture.activity.CaptureActivityPointType
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import datasource.DataSource
import f6.HttpCodeMapper
import q6.TrackingPoint
import v6.CaptureAttributeConfiguration
import v6.CapturePoint
import java.net.URI

/**
 * Implements DataSource for interaction configurations on top of InteractionApi, which is the only
 * source of data. The logger records HTTP error codes, caught exceptions and calls that are not
 * supported. The class keeps no state between calls apart from its class name.
 */
internal class InteractionConfigurationDatasourceHttp(
    private val api: InteractionApi,
    private val logger: Logger
) : DataSource<InteractionConfigurationRequest, InteractionConfiguration> {

    /**
     * Passed as an argument to the METHOD_NOT_SUPPORTED log entries and exceptions. It is typed
     * nullable because KClass.simpleName is.
     */
    private val simpleName: String? = InteractionConfigurationDatasourceHttp::class.simpleName

    /**
     * A null view object gives null. A missing capture or tracking summary list becomes an empty
     * list, but missing optimization summaries stay null. A malformed capture or tracking entry
     * throws rather than being skipped, so one bad point fails the whole conversion, and the
     * caller's catch turns that into a Failure.
     */
    private fun toConfiguration(obj: InteractionConfigurationViewObject?): InteractionConfiguration? {
        return if (obj == null) {
            null
        } else {
            val capturePoints = (obj.capturePointsSummaries ?: emptyList()).map { toCapturePoint(it) }
            val trackingPoints = (obj.trackingPointsSummaries ?: emptyList()).map { toTrackingPoint(it) }
            // mapNotNull silently drops any optimization summary for which the converter returns
            // null, so the result can hold fewer entries than the response.
            val optimizationPoints = obj.optimizationPointsSummaries?.mapNotNull { OptimizationPointConverter.convert(it) }
            // The id is parsed and the name normalized. The path goes through URI.create, which
            // throws IllegalArgumentException on a malformed string. verifiedIfVisited is
            // unwrapped from its wrapper and stays null when absent.
            InteractionConfiguration(
                obj.id?.let { CaptureAttributeConfiguration.parseId(it) },
                obj.name?.let { IdentifierNormalizer.normalize(it) },
                obj.path?.let { URI.create(it) },
                capturePoints,
                trackingPoints,
                optimizationPoints,
                obj.verifiedIfVisited?.value
            )
        }
    }

    /**
     * Builds lightweight configurations with only id, name and path, and no capture, tracking or
     * optimization points. The server's order is kept. A null list object or a null items field
     * gives an empty list, not null.
     */
    private fun toConfigurationList(obj: InteractionConfigurationListViewObject?): List<InteractionConfiguration> {
        val configurations = mutableListOf<InteractionConfiguration>()
        obj?.items?.let {
            for (item in it) {
                configurations.add(
                    InteractionConfiguration(
                        item.id?.let { CaptureAttributeConfiguration.parseId(it) },
                        item.name?.let { IdentifierNormalizer.normalize(it) },
                        item.path?.let { URI.create(it) }
                    )
                )
            }
        }
        return configurations
    }

    /**
     * The id is mandatory. requireNotNull throws IllegalArgumentException when parseId yields
     * null, and that also happens when obj itself is null. A missing name or path defaults to an
     * empty string before it is normalized or encoded.
     */
    private fun toCapturePoint(obj: CapturePointSummaryViewObject?): CapturePoint {
        val id = requireNotNull(CaptureAttributeConfiguration.parseId(obj?.id))
        val name = IdentifierNormalizer.normalize(obj?.name ?: "")
        val path = PathEncoder.encode(obj?.path ?: "")
        // Enum valueOf throws IllegalArgumentException for any name that is not a
        // CaptureAttributeType constant, so an unknown or missing type name aborts the conversion.
        val type = CaptureAttributeType.valueOf(obj?.typeName ?: "")
        // Stays null when absent. toTrackingPoint, by contrast, normalizes a defaulted empty
        // string.
        val dataAdapterAttributeName = obj?.dataAdapterAttributeName?.let { IdentifierNormalizer.normalize(it) }
        return CapturePoint(id, name, path, dataAdapterAttributeName, type)
    }

    /**
     * Every point starts as ON_LOAD with no path. Only an exact ON_CLICK type name switches the
     * type and carries a path. Any other type name, or a null obj, therefore gives an ON_LOAD
     * point whose path is null.
     */
    private fun toTrackingPoint(obj: TrackingPointSummaryViewObject?): TrackingPoint {
        var type = CaptureActivityPointType.ON_LOAD
        var path: String? = null
        if (obj?.typeName == TrackingPointTypeObject.ON_CLICK) {
            type = CaptureActivityPointType.ON_CLICK
            // obj is known to be non-null here because the equality with ON_CLICK held. The path
            // is encoded only when the server sent one.
            path = obj.path?.let { PathEncoder.encode(it) }
        }

        // Same mandatory-id rule as for capture points. The check runs after the type branch, so a
        // null obj still fails here.
        val id = requireNotNull(CaptureAttributeConfiguration.parseId(obj?.id))
        // Missing string fields are passed on as normalized empty strings rather than null, unlike
        // the optional attribute name in toCapturePoint.
        val name = IdentifierNormalizer.normalize(obj?.name ?: "")
        val proposition = IdentifierNormalizer.normalize(obj?.propositionName ?: "")
        val eventTypeName = IdentifierNormalizer.normalize(obj?.eventTypeName ?: "")
        val dataAdapterAttributeName = IdentifierNormalizer.normalize(obj?.dataAdapterAttributeName ?: "")

        return TrackingPoint(id, name, path, type, proposition, eventTypeName, dataAdapterAttributeName)
    }

    /**
     * Sends the configuration as a new interaction under the given workspace and touchpoint. A
     * Success body goes through toConfiguration, so a response without data gives Success(null).
     * Error statuses are not logged here. Exceptions propagate to upsert's catch.
     */
    private suspend fun createConfiguration(
        workspaceId: String,
        touchpointId: String,
        configuration: InteractionConfiguration
    ): Result<InteractionConfiguration?> {
        when (val response = api.create(workspaceId, configuration.toRequestObject(touchpointId))) {
            is HttpResponse.Success -> {
                return Result.Success(toConfiguration(response.body.data))
            }
            is HttpResponse.Unauthorized -> {
                // HttpCodeMapper gets the first chance to turn the status into a Failure. Only
                // when it returns null is the generic upsert error built, carrying the numeric
                // status.
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
            is HttpResponse.BadRequest -> {
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
            is HttpResponse.Forbidden -> {
                // Forbidden skips HttpCodeMapper in every method of this class and always reports
                // NETWORK_ERROR with a fixed message, so the status code is not included.
                return Result.Failure(
                    MXOException(
                        null,
                        SystemCodeNetwork.NETWORK_ERROR,
                        "A failure was returned by the API"
                    )
                )
            }
            is HttpResponse.NotFound -> {
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
            is HttpResponse.ServerError -> {
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
        }
    }

    /**
     * Builds the request body. A missing name becomes empty and verifiedIfVisited defaults to
     * false. The URI is serialized with toASCIIString, so non-ASCII characters are
     * percent-encoded: a path of /café is sent as /caf%C3%A9. A null URI becomes an empty path.
     */
    private fun InteractionConfiguration.toRequestObject(touchpointId: String) = InteractionRequestObject(
        touchpointId = StringIdObject(touchpointId),
        name = NameObject(this.name ?: ""),
        path = StringPathObject(this.uri?.toASCIIString() ?: ""),
        verifiedIfVisited = this.verifiedIfVisited ?: false
    )

    /**
     * Same response handling as createConfiguration, but it addresses an existing interaction by
     * interactionId. Both methods rebuild the request body with toRequestObject, so the touchpoint
     * is sent on update too.
     */
    private suspend fun updateConfiguration(
        workspaceId: String,
        interactionId: String,
        touchpointId: String,
        configuration: InteractionConfiguration
    ): Result<InteractionConfiguration?> {
        when (
            val response =
                api.update(workspaceId, interactionId, configuration.toRequestObject(touchpointId))
        ) {
            is HttpResponse.Success -> {
                return Result.Success(toConfiguration(response.body.data))
            }
            is HttpResponse.Unauthorized -> {
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
            is HttpResponse.BadRequest -> {
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
            is HttpResponse.Forbidden -> {
                return Result.Failure(
                    MXOException(
                        null,
                        SystemCodeNetwork.NETWORK_ERROR,
                        "A failure was returned by the API"
                    )
                )
            }
            is HttpResponse.NotFound -> {
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
            is HttpResponse.ServerError -> {
                return HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE,
                        response.code.value
                    )
                )
            }
        }
    }

    /**
     * Decision table: an interaction id with no configuration is rejected, an id with a
     * configuration updates, a configuration without an id creates, and nothing at all fails. The
     * id check uses isNullOrEmpty, so an interactionId that converts to an empty string is treated
     * as absent and leads to a create.
     */
    override suspend fun upsert(
        request: InteractionConfigurationRequest,
        configuration: InteractionConfiguration?
    ): Result<InteractionConfiguration?> {
        return try {
            // The workspace and touchpoint ids are required for both create and update. The return
            // inside each elvis leaves the method before the API is called, and it does not pass
            // through the catch block.
            val workspaceId = request.workspaceId?.toString()
                ?: return Result.Failure(ErrorFactory.create(NullPointerException("Missing Workspace Id")))
            val touchpointId = request.touchpointId?.toString()
                ?: return Result.Failure(ErrorFactory.create(NullPointerException("Missing Touchpoint Id")))
            val interactionId = request.interactionId?.toString()
            // An existing interaction id means update, otherwise a new configuration is created
            if (!interactionId.isNullOrEmpty() && configuration == null) {
                // An update needs a body. The failure carries the offending interaction id as its
                // argument.
                return Result.Failure(
                    MXOException(
                        null,
                        SystemCodeInteraction.ILLEGAL_UPDATE_INTERACTION_CONFIGURATION,
                        interactionId
                    )
                )
            } else if (!interactionId.isNullOrEmpty() && configuration != null) {
                return updateConfiguration(workspaceId, interactionId, touchpointId, configuration)
            } else if (configuration != null) {
                return createConfiguration(workspaceId, touchpointId, configuration)
            } else {
                // Reached only when configuration is null and there is no usable interaction id.
                return Result.Failure(ErrorFactory.create(NullPointerException("Capture Interaction Config")))
            }
        } catch (e: Throwable) {
            // Catches anything thrown during request building, the API call or response
            // conversion. It is logged under the upsert HTTP code and wrapped with ErrorFactory.
            logger.log(SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION_HTTP_CODE, e)
            Result.Failure(ErrorFactory.create(e))
        }
    }

    /**
     * Always fails without contacting the API. The log entry and the returned exception both carry
     * the class name and an operation label.
     */
    override suspend fun retrieveAllUnsupported(request: InteractionConfigurationRequest): Result<List<Nothing>?> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, this.simpleName, "retrieveAll")
        return Result.Failure(
            MXOException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                this.simpleName,
                "delete"
            )
        )
    }

    /**
     * Requires both the workspace id and the interaction id. Every error status except Forbidden
     * is logged with its numeric code under the HTTP-code system code. The returned fallback
     * failure uses the plain fetching code instead, and only when HttpCodeMapper gives nothing.
     */
    override suspend fun retrieve(request: InteractionConfigurationRequest): Result<InteractionConfiguration?> {
        return try {
            val workspaceId = request.workspaceId?.toString()
                ?: return Result.Failure(ErrorFactory.create(NullPointerException("Missing Workspace Id")))
            val interactionId = request.interactionId?.toString()
                ?: return Result.Failure(ErrorFactory.create(NullPointerException("Missing interaction Id")))
            when (val response = api.retrieve(workspaceId, interactionId)) {
                is HttpResponse.Success -> {
                    // A Success with no data gives Success(null), not a Failure, so callers must
                    // treat null as "no configuration". Conversion errors from malformed points
                    // throw and land in the catch below.
                    val configuration = response.body.data?.let { toConfiguration(it) }
                    Result.Success(configuration)
                }
                is HttpResponse.Unauthorized -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
                is HttpResponse.BadRequest -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
                is HttpResponse.Forbidden -> {
                    Result.Failure(
                        MXOException(
                            null,
                            SystemCodeNetwork.NETWORK_ERROR,
                            "A failure was returned by the API"
                        )
                    )
                }
                is HttpResponse.NotFound -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
                is HttpResponse.ServerError -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Wraps thrown exceptions, such as a failed requireNotNull or enum lookup during
            // conversion, into a Failure after logging them.
            logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION, e)
            Result.Failure(ErrorFactory.create(e))
        }
    }

    /**
     * Needs a workspace id and a host site key. A null request fails at the first check with
     * "Missing Workspace Id". The error handling matches retrieve: every error status except
     * Forbidden is logged, and then HttpCodeMapper or the fetching fallback decides the failure.
     */
    override suspend fun retrieveAll(request: InteractionConfigurationRequest?): Result<List<InteractionConfiguration>?> {
        return try {
            val workspaceId = request?.workspaceId?.toString()
                ?: return Result.Failure(ErrorFactory.create(NullPointerException("Missing Workspace Id")))
            // request can be dereferenced directly here because the first elvis returns whenever
            // request was null.
            val hostSiteKey = request.hostSiteKey?.toString()
                ?: return Result.Failure(ErrorFactory.create(NullPointerException("Missing host site key")))
            when (val response = api.retrieveAll(workspaceId, hostSiteKey)) {
                is HttpResponse.Success -> {
                    // Gives three distinct outcomes. No data gives Success(null). Data whose items
                    // field is null gives Success with an empty list. Data with, say, three items
                    // gives three id, name and path configurations in server order.
                    val interactionConfigurations = response.body.data?.let { toConfigurationList(it) }
                    Result.Success(interactionConfigurations)
                }
                is HttpResponse.Unauthorized -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
                is HttpResponse.BadRequest -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
                is HttpResponse.Forbidden -> {
                    Result.Failure(
                        MXOException(
                            null,
                            SystemCodeNetwork.NETWORK_ERROR,
                            "A failure was returned by the API"
                        )
                    )
                }
                is HttpResponse.NotFound -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
                is HttpResponse.ServerError -> {
                    logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION_HTTP_CODE, null, response.code.value)
                    HttpCodeMapper.toFailure(response.code) ?: Result.Failure(
                        MXOException(
                            null,
                            SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION,
                            response.code.value
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Failures thrown while listing are logged under the plain fetching code, not the
            // HTTP-code variant used for error statuses.
            logger.log(SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION, e)
            Result.Failure(ErrorFactory.create(e))
        }
    }

    /**
     * Always fails with METHOD_NOT_SUPPORTED and makes no API call. The log entry and the
     * exception both name the class and "deleteAll".
     */
    override suspend fun deleteAll(): Result<List<Nothing>?> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, this.simpleName, "deleteAll")
        return Result.Failure(
            MXOException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                this.simpleName,
                "deleteAll"
            )
        )
    }
}
