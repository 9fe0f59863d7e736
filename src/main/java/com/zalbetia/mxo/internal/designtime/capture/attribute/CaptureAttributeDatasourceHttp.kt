/*
 * Provides a capture-attribute data source backed by CaptureAttributeApi, turning each HTTP
 * response into a Result instead of letting errors escape. upsert checks the request ids and sends
 * the call to the private create or update; delete and retrieve call the api directly. Both create
 * and update build their request body with buildRequest. Missing ids come back as Failure values.
 * Exceptions thrown inside the public methods are logged and wrapped, while deleteAll and
 * retrieveAll always refuse as unsupported. The class holds no mutable state, only the api and the
 * logger.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute

import app.logging3.Logger2 as Logger
import results.ErrorFactory
import app.convert.Result2 as Result
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.AttributeObject
import com.zalbetia.mxo.internal.designtime.objects.CaptureDelayObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePhaseObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePointResponseObject
import com.zalbetia.mxo.internal.designtime.objects.CaptureTypeObject
import com.zalbetia.mxo.internal.designtime.objects.DomainTypeObject
import com.zalbetia.mxo.internal.designtime.objects.ElementNameObject
import com.zalbetia.mxo.internal.designtime.objects.ElementTypeObject
import com.zalbetia.mxo.internal.designtime.objects.EnabledObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import datasource.DataSource
import httperror.HttpErrorMapper
import captureattribute.CaptureAttributeApi
import captureattribute.CaptureAttributeConfiguration
import captureattribute.CaptureAttributeDataRequest
import captureattribute.CaptureAttributeMapper

@Suppress("TooManyFunctions")
internal class CaptureAttributeDatasourceHttp(
    private val api: CaptureAttributeApi,
    private val logger: Logger
) : DataSource<CaptureAttributeDataRequest, CaptureAttributeConfiguration> {

    /**
     * Passed to both the log call and the exception in the not-supported methods, so both name
     * this class.
     */
    private val simpleName = CaptureAttributeDatasourceHttp::class.simpleName

    /**
     * Chooses the operation from attributeId and value. With id "a1" and value null, it fails as
     * an illegal update. With id "a1" and a value, it updates. With a null or empty id and a
     * value, it creates. With a null or empty id and no value, it fails with a wrapped
     * NullPointerException.
     */
    override suspend fun upsert(
        request: CaptureAttributeDataRequest,
        value: CaptureAttributeConfiguration?
    ): Result<CaptureAttributeConfiguration> {
        try {
            // A missing workspace id is returned as a Failure, not thrown, so the catch below
            // never sees it.
            val workspaceId = request.workspaceId?.toString() ?: return Result.Failure(
                ErrorFactory.toError(NullPointerException("Missing Workspace Id"))
            )

            // Stays nullable here; an id whose toString() is empty is treated like no id and leads
            // to create.
            val attributeId = request.attributeId?.toString()

            return when {
                // An update needs a configuration to send, so the request is refused and the error
                // carries the offending id.
                !attributeId.isNullOrEmpty() && value == null -> {
                    Result.Failure(
                        MXOException(
                            null,
                            SystemCodeCapture.ILLEGAL_UPDATE_CAPTURE_ATTRIBUTE,
                            attributeId,
                        )
                    )
                }
                !attributeId.isNullOrEmpty() && value != null -> {
                    update(workspaceId, attributeId, value)
                }
                else -> {
                    // This return exits upsert itself, not just the when branch.
                    if (value == null) {
                        return Result.Failure(
                            ErrorFactory.toError(NullPointerException("Capture Attribute Config"))
                        )
                    }
                    create(workspaceId, value)
                }
            }
        } catch (throwable: Throwable) {
            // Also catches what create and update throw, such as a failed payload cast, a null
            // response data hitting !!, or an unmatched enum name in buildRequest.
            logger.log(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE, throwable)
            return Result.Failure(ErrorFactory.toError(throwable))
        }
    }

    /**
     * Needs both ids; either one missing yields a Failure before any network call.
     */
    override suspend fun delete(request: CaptureAttributeDataRequest): Result<Boolean> {
        try {
            val workspaceId = request.workspaceId?.toString() ?: return Result.Failure(
                ErrorFactory.toError(NullPointerException("Missing Workspace Id"))
            )
            val attributeId = request.attributeId?.toString() ?: return Result.Failure(
                ErrorFactory.toError(NullPointerException("Missing capture attribute Id"))
            )

            val httpResponse = api.delete(workspaceId, attributeId)

            return when (httpResponse) {
                is HttpResponse.Success,
                is HttpResponse.NotFound, // an attribute that is already gone counts as deleted
                -> {
                    // Success and NotFound both report true, so deleting twice does not fail.
                    Result.Success(true)
                }
                is HttpResponse.Forbidden -> Result.Failure(
                    MXOException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API")
                )
                else -> {
                    // For any other response, the HTTP code is logged first. HttpErrorMapper's
                    // result is used when it is non-null, otherwise a delete-specific failure
                    // carrying the numeric code.
                    val code = httpResponse.code
                    logger.log(SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE_HTTP_CODE, null, code.value)
                    HttpErrorMapper.map(code)
                        ?: Result.Failure(MXOException(null, SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE_HTTP_CODE, code.value))
                }
            }
        } catch (throwable: Throwable) {
            logger.log(SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE, throwable)
            return Result.Failure(ErrorFactory.toError(throwable))
        }
    }

    override suspend fun deleteAll(): Result<Boolean> {
        // Always fails; the call is logged and the same code, class name and method name go into
        // the returned exception.
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, simpleName, "deleteAll")
        return Result.Failure(
            MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, simpleName, "deleteAll")
        )
    }

    override suspend fun retrieveAll(request: CaptureAttributeDataRequest): Result<List<CaptureAttributeConfiguration>> {
        // Same refusal as deleteAll, naming retrieveAll instead.
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, simpleName, "retrieveAll")
        return Result.Failure(
            MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, simpleName, "retrieveAll")
        )
    }

    /**
     * A Success response with no data gives Success(null). A NotFound response is not treated that
     * way: it goes through the else branch and HttpErrorMapper.
     */
    override suspend fun retrieve(request: CaptureAttributeDataRequest): Result<CaptureAttributeConfiguration?> {
        try {
            val workspaceId = request.workspaceId?.toString() ?: return Result.Failure(
                ErrorFactory.toError(NullPointerException("Missing Workspace Id"))
            )
            val attributeId = request.attributeId?.toString() ?: return Result.Failure(
                ErrorFactory.toError(NullPointerException("Missing capture attribute Id"))
            )

            val httpResponse = api.retrieve(workspaceId, attributeId)
            return when (httpResponse) {
                is HttpResponse.Success -> {
                    // The unchecked cast throws if the payload is another type; the outer catch
                    // turns that into a Failure.
                    val response = httpResponse.payload as CapturePointResponseObject
                    Result.Success(response.data?.let { CaptureAttributeMapper.map(it) })
                }
                is HttpResponse.Forbidden -> Result.Failure(
                    MXOException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API")
                )
                else -> {
                    val code = httpResponse.code
                    logger.log(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE, null, code.value)
                    HttpErrorMapper.map(code) ?: Result.Failure(MXOException(null, SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE, code.value))
                }
            }
        } catch (throwable: Throwable) {
            logger.log(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE, throwable)
            return Result.Failure(ErrorFactory.toError(throwable))
        }
    }

    /**
     * Only reached from upsert, whose try/catch covers any exception thrown here.
     */
    private suspend fun create(
        workspaceId: String,
        config: CaptureAttributeConfiguration
    ): Result<CaptureAttributeConfiguration> {
        val request = buildRequest(config)
        return when (val httpResponse = api.create(workspaceId, request)) {
            is HttpResponse.Success -> {
                val response = (httpResponse.payload as CapturePointResponseObject)
                // A Success without data throws at !!, and the exception is caught in upsert.
                Result.Success(CaptureAttributeMapper.map(response.data!!))
            }
            else -> {
                // Every non-success response, including Forbidden, becomes the upsert HTTP-code
                // error carrying the numeric code value. Nothing is logged and HttpErrorMapper is not
                // consulted.
                Result.Failure(MXOException(null, SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE_HTTP_CODE, httpResponse.code.value))
            }
        }
    }

    /**
     * Follows the same response handling as retrieve, but uses the upsert HTTP-code error for
     * other responses.
     */
    private suspend fun update(
        workspaceId: String,
        entityId: String,
        config: CaptureAttributeConfiguration
    ): Result<CaptureAttributeConfiguration> {
        val request = buildRequest(config)

        val httpResponse = api.update(workspaceId, entityId, request)
        return when (httpResponse) {
            is HttpResponse.Success -> {
                val response = (httpResponse.payload as CapturePointResponseObject)
                // As in create, a null data field throws and is handled by upsert's catch.
                Result.Success(CaptureAttributeMapper.map(response.data!!))
            }
            is HttpResponse.Forbidden -> Result.Failure(
                MXOException(null, SystemCodeNetwork.NETWORK_ERROR, "A failure was returned by the API")
            )
            else -> {
                val code = httpResponse.code
                // Logs the code before consulting HttpErrorMapper; create has no matching log.
                logger.log(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE_HTTP_CODE, null, code.value)
                HttpErrorMapper.map(code)
                    ?: Result.Failure(MXOException(null, SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE_HTTP_CODE, code.value))
            }
        }
    }

    /**
     * Maps the configuration to the request object by position, so argument order must follow
     * CapturePointRequestObject's constructor. A missing name becomes an empty string, other
     * optional fields become null, and the ids are sent as strings. captureType and phase are
     * matched by enum name through valueOf, which throws IllegalArgumentException when no constant
     * has that name.
     */
    private fun buildRequest(config: CaptureAttributeConfiguration) = CapturePointRequestObject(
        NameObject(config.name ?: ""),
        config.path?.let { StringPathObject(it) },
        config.elementName?.let { ElementNameObject(it) },
        config.elementType?.let { ElementTypeObject(it.name) },
        null,
        CaptureTypeObject.valueOf(config.captureType.name),
        config.attribute?.let { AttributeObject(it) },
        DomainTypeObject(config.domainType.name),
        null,
        null,
        EnabledObject(config.enabled),
        null,
        config.entityId?.toString()?.let { StringIdObject(it) },
        config.relatedEntityId?.toString()?.let { StringIdObject(it) },
        CapturePhaseObject.valueOf(config.phase.name),
        CaptureDelayObject(config.delay)
    )
}
