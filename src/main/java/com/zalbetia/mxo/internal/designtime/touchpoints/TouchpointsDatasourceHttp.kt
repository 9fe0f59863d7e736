/*
 * Implements the touchpoint data source over an HTTP API. Upsert only creates a touchpoint from a
 * name, base URL and channel. Delete removes one by workspace and id. Retrieve lists the
 * workspace's touchpoints and picks the one whose base URL matches. Each operation first checks
 * the request fields it needs and returns a Failure before calling the API if one is missing. It
 * then maps the HttpResponse kind to a Result2: success bodies become a Touchpoint, error codes go
 * through HttpErrorMapper with an operation-specific fallback code, and transport failures become
 * NETWORK_ERROR. Thrown exceptions are caught, logged and wrapped, while deleteAll and retrieveAll
 * always fail as not supported.
 */
package com.zalbetia.mxo.internal.designtime.touchpoints

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.Touchpoint
import com.zalbetia.mxo.internal.designtime.objects.BaseUrlObject
import com.zalbetia.mxo.internal.designtime.objects.ChannelObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.TouchpointListResponseObject
import com.zalbetia.mxo.internal.designtime.objects.TouchpointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.TouchpointResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import com.zalbetia.mxo.internal.systemcodes.SystemCodeTouchpoint
import app.convert.Result2
import core.asName
import core.create
import datasource.DataSource
import httperror.HttpErrorMapper
import java.net.URI
import app.logging3.Logger2 as Logger
import touchpointsapi.TouchpointDataRequest
import touchpointsapi.TouchpointsApi

internal class TouchpointsDatasourceHttp(
    private val api: TouchpointsApi,
    private val logger: Logger
) : DataSource<TouchpointDataRequest, Touchpoint> {
    /**
     * Holds no mutable state beyond the injected api and logger; className only labels
     * not-supported failures and their log entries.
     */
    private val className = TouchpointsDatasourceHttp::class.simpleName

    /**
     * Returns Success with the created Touchpoint, Success(null) on a 409 conflict, or a Failure
     * in every other case.
     */
    override suspend fun upsert(request: TouchpointDataRequest, entity: Touchpoint): Result2<Touchpoint?> =
        try {
            // A non-null id means an update, which this source refuses; only requests with a null
            // id reach the API.
            if (request.id != null) {
                Result2.Failure(
                    MXOException(
                        null, SystemCodeCommon.METHOD_NOT_SUPPORTED,
                        className, "upsert for update"
                    )
                )
            } else {
                // Required fields are checked in order, and the first null one returns a Failure
                // straight out of the function, before any API call and without passing through
                // the logging catch.
                val workspaceUuid = request.workspaceId?.toString()
                    ?: return Result2.Failure(NullPointerException("Workspace Id").create())

                val name = request.name
                    ?: return Result2.Failure(NullPointerException("Touchpoint Name").create())
                val nameRequest = NameObject(name)

                val baseUrl = request.uri?.toString()
                    ?: return Result2.Failure(NullPointerException("Touchpoint URI").create())
                val baseUrlRequest = BaseUrlObject(baseUrl)

                val channelRequest = request.channel
                    ?: return Result2.Failure(NullPointerException("Touchpoint Channel").create())
                // The request channel is matched to the API channel by its constant name; if that
                // lookup throws, the catch below logs it as an upsert failure.
                val channel = ChannelObject.valueOf(channelRequest.name)

                val touchpointRequest = TouchpointRequestObject(nameRequest, baseUrlRequest, channel, null, null)

                when (val response = api.upsert(workspaceUuid, touchpointRequest)) {
                    is HttpResponse.Success -> {
                        // The cast assumes a TouchpointResponseObject body; any other type throws
                        // ClassCastException into the catch.
                        val touchpointResponse = response.body as TouchpointResponseObject
                        // Missing response data does not fail the call; it yields a Touchpoint
                        // built from a null id, name and URI.
                        val uuid = touchpointResponse.data?.id
                        val responseName = touchpointResponse.data?.name?.asName()
                        // java.net.URI throws URISyntaxException on an unparseable base URL, which
                        // also ends up in the catch.
                        val uri = touchpointResponse.data?.baseUrl?.let { URI(it.value) }
                        Result2.Success(Touchpoint(Touchpoint.toEntityId(uuid), responseName, uri))
                    }
                    is HttpResponse.BadRequest, is HttpResponse.Unauthorized,
                    is HttpResponse.NotFound, is HttpResponse.ServerError -> {
                        // A conflict is not reported as a failure
                        if (response.code == HttpResponseCode.CODE_409_CONFLICT) {
                            Result2.Success(null)
                        } else {
                            // HttpErrorMapper may supply a result for known codes; when it returns
                            // null, the fallback Failure carries TOUCHPOINT_UPSERT_FAILURE and the
                            // status code's value.
                            HttpErrorMapper.map(response.code)
                                ?: Result2.Failure(
                                    MXOException(
                                        null,
                                        SystemCodeTouchpoint.TOUCHPOINT_UPSERT_FAILURE,
                                        response.code.value
                                    )
                                )
                        }
                    }
                    is HttpResponse.Failure -> {
                        // An HttpResponse.Failure carries no status code here and is reported as a
                        // generic NETWORK_ERROR.
                        Result2.Failure(
                            MXOException(
                                null,
                                SystemCodeNetwork.NETWORK_ERROR,
                                "A failure was returned by the API"
                            )
                        )
                    }
                }
            }
        } catch (exception: Throwable) {
            // Any Throwable raised after the guards, such as a bad cast or URI, is logged with the
            // upsert failure code and returned as a Failure instead of propagating.
            logger.log(SystemCodeTouchpoint.TOUCHPOINT_UPSERT_FAILURE, exception)
            Result2.Failure(exception.create())
        }

    /**
     * Succeeds only with true when the touchpoint is gone after the call; every other outcome is a
     * Failure.
     */
    override suspend fun delete(request: TouchpointDataRequest): Result2<Boolean> =
        try {
            // Both the workspace id and the touchpoint id are required, and a missing one returns
            // a Failure without calling the API.
            val workspaceUuid = request.workspaceId?.toString()
                ?: return Result2.Failure(NullPointerException("Workspace Id").create())

            val touchpointUuid =
                request.id?.toString() ?: return Result2.Failure(
                    NullPointerException("Touchpoint Id")
                        .create()
                )

            when (val response = api.delete(workspaceUuid, touchpointUuid)) {
                // A touchpoint that is not found counts as deleted
                is HttpResponse.Success, is HttpResponse.NotFound ->
                    Result2.Success(true)
                is HttpResponse.BadRequest, is HttpResponse.Unauthorized,
                is HttpResponse.ServerError -> {
                    // Falls back to TOUCHPOINT_DELETE_FAILURE_NETWORK_CODE with the status code's
                    // value when the mapper has no result for the code.
                    HttpErrorMapper.map(response.code)
                        ?: Result2.Failure(
                            MXOException(
                                null,
                                SystemCodeTouchpoint.TOUCHPOINT_DELETE_FAILURE_NETWORK_CODE,
                                response.code.value
                            )
                        )
                }
                is HttpResponse.Failure -> {
                    Result2.Failure(
                        MXOException(
                            null,
                            SystemCodeNetwork.NETWORK_ERROR,
                            "A failure was returned by the API"
                        )
                    )
                }
            }
        } catch (exception: Throwable) {
            // Unlike upsert and retrieve, errors here are logged without a touchpoint-specific
            // system code.
            logger.logThrowable(exception)
            Result2.Failure(exception.create())
        }

    /**
     * Bulk deletion is not offered: the call is logged and answered with a METHOD_NOT_SUPPORTED
     * Failure naming this class and method.
     */
    override suspend fun deleteAll(): Result2<Nothing> {
        val code = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(code, null, className, "deleteAll")
        return Result2.Failure(MXOException(null, code, className, "deleteAll"))
    }

    /**
     * Listing through this source is refused in the same way as deleteAll.
     */
    override suspend fun retrieveAll(request: TouchpointDataRequest): Result2<Nothing> {
        val code = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(code, null, className, "retrieveAll")
        return Result2.Failure(MXOException(null, code, className, "retrieveAll"))
    }

    /**
     * Looks a touchpoint up by base URL: it fetches the whole workspace list and searches it
     * locally, so it needs request.uri and ignores request.id.
     */
    override suspend fun retrieve(request: TouchpointDataRequest): Result2<Touchpoint> =
        try {
            val workspaceUuid =
                request.workspaceId?.toString() ?: return Result2.Failure(
                    NullPointerException("Workspace Id")
                        .create()
                )

            // Wrapping the searched URI in a BaseUrlObject makes both sides of the comparison
            // below string forms of the same type.
            val baseUrlSearched = BaseUrlObject(
                request.uri?.toString()
                    ?: return Result2.Failure(NullPointerException("Touchpoint URI").create())
            )

            when (val response = api.list(workspaceUuid)) {
                is HttpResponse.Success -> {
                    // find keeps only the first item with a matching base URL; if nothing matches,
                    // or data or items is null, the result is still a Success with a Touchpoint
                    // built from nulls.
                    val touchpoint = (response.body as TouchpointListResponseObject).data?.items
                        ?.find { touchpoint ->
                            touchpoint.baseUrl?.toString() == baseUrlSearched.toString()
                        }
                    val uuid = touchpoint?.id
                    val name = touchpoint?.name?.asName()
                    val baseUrl = touchpoint?.baseUrl?.let { URI(it.value) }
                    Result2.Success(Touchpoint(Touchpoint.toEntityId(uuid), name, baseUrl))
                }
                is HttpResponse.BadRequest, is HttpResponse.Unauthorized,
                is HttpResponse.NotFound, is HttpResponse.ServerError -> {
                    // NotFound is mapped as an error here, unlike delete; the fallback code is
                    // TOUCHPOINT_GET_FAILURE with the status code's value.
                    HttpErrorMapper.map(response.code)
                        ?: Result2.Failure(
                            MXOException(
                                null,
                                SystemCodeTouchpoint.TOUCHPOINT_GET_FAILURE,
                                response.code.value
                            )
                        )
                }
                is HttpResponse.Failure -> {
                    Result2.Failure(
                        MXOException(
                            null,
                            SystemCodeNetwork.NETWORK_ERROR,
                            "A failure was returned by the API"
                        )
                    )
                }
            }
        } catch (exception: Throwable) {
            // Exceptions from the cast, the search or URI parsing are logged with the get failure
            // code and returned as a Failure.
            logger.log(SystemCodeTouchpoint.TOUCHPOINT_GET_FAILURE, exception)
            Result2.Failure(exception.create())
        }
}
