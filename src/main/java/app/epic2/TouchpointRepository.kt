/*
 * Adapts a remote touchpoint API to the app's data-source contract by turning key fields into
 * request arguments and mapping each HTTP response variant to a Result2. fetch, upsert and delete
 * share one shape: cast the key, return a Failure that wraps a NullPointerException for a missing
 * required field before any request, call the API, and map the response. NetworkError becomes a
 * NETWORK_ERROR failure, other error variants go through toFailure with a fallback code for each
 * operation, and Success bodies become a Touchpoint. fetchAll and deleteAll make no request and
 * fail with METHOD_NOT_SUPPORTED.
 */
package app.epic2

import app.convert.MxoException
import app.convert.Result2
import app.convert.normalize
import app.convert.wrapException
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeTouchpoint as TouchpointErrorCode
import app.ids.toFailure
import app.logging3.Logger2
import app.release.Touchpoint
import com.zalbetia.mxo.internal.designtime.objects.BaseUrlObject
import com.zalbetia.mxo.internal.designtime.objects.ChannelObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.TouchpointRequestObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import java.net.URI

internal class TouchpointRepository(
    private val api: TouchpointApi,
    private val logger: Logger2
) : AppInstallDataSource<Touchpoint> {

    /**
     * Simple class name, passed as the detail in METHOD_NOT_SUPPORTED errors and logs.
     */
    private val tag: String? = TouchpointRepository::class.simpleName

    override suspend fun fetch(
        key: DataSourceKey
    ): Result2<Touchpoint?> {
        // The cast runs before the try, so a key of another type throws ClassCastException to the
        // caller instead of becoming a Failure; after it, the key is smart-cast.
        key as TouchpointDatasourceKey
        return try {
            // Each elvis with return leaves fetch early with a Failure, so no request is sent when
            // the workspace id or URI is missing.
            val workspaceId = key.workspaceId?.toString() ?: return Result2.Failure(
                wrapException(NullPointerException("Workspace Id"))
            )
            val uri = key.uri?.toString() ?: return Result2.Failure(
                wrapException(NullPointerException("Touchpoint URI"))
            )
            // Wraps the requested URI so its string form can be compared with each returned item's
            // baseUrl.
            val baseUrl = BaseUrlObject(uri)
            // Retrieves every touchpoint of the workspace; the match against the URI is done here
            // in the client, not by the API.
            val apiResponse = api.retrieveTouchpoints(workspaceId)
            when (apiResponse) {
                is HttpResponse.NetworkError -> {
                    Result2.Failure(
                        MxoException(null, ErrorCode.NETWORK_ERROR, "A failure was returned by the API")
                    )
                }
                is HttpResponse.ApiError,
                is HttpResponse.ApiErrorNoBody,
                is HttpResponse.SuccessNoBody,
                is HttpResponse.UnknownError -> {
                    // When toFailure returns null for this code, the fallback failure carries
                    // TOUCHPOINT_GET_FAILURE and the response code's own code value.
                    toFailure(apiResponse.code) ?: Result2.Failure(
                        MxoException(
                            null,
                            TouchpointErrorCode.TOUCHPOINT_GET_FAILURE,
                            apiResponse.code.code
                        )
                    )
                }
                is HttpResponse.Success -> {
                    val data = apiResponse.body.data
                    // Pick the touchpoint whose base URL matches the requested URI.
                    val touchpoint = data?.items?.firstOrNull {
                        // If data, items or a matching item is absent, touchpoint is null.
                        it.baseUrl?.toString() == baseUrl.toString()
                    }
                    // With no match, idFrom receives null and name and uri are null, yet a Success
                    // is still returned, so "not found" is a Touchpoint with empty fields rather
                    // than Success(null).
                    val touchpointId = Touchpoint.idFrom(touchpoint?.id?.value)
                    val normalizedName = touchpoint?.name?.normalize()
                    // URI throws URISyntaxException on a malformed value; the catch below turns it
                    // into a Failure.
                    val baseUri = touchpoint?.baseUrl?.let { URI(it.value) }
                    Result2.Success(
                        Touchpoint(
                            id = touchpointId,
                            name = normalizedName,
                            uri = baseUri
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Anything thrown in the try, including URI parsing or the API call, is logged with
            // the get-failure code and wrapped.
            logger.log(TouchpointErrorCode.TOUCHPOINT_GET_FAILURE, e)
            Result2.Failure(wrapException(e))
        }
    }

    override suspend fun upsert(
        key: DataSourceKey,
        value: Touchpoint?
    ): Result2<Touchpoint?> {
        key as TouchpointDatasourceKey
        return try {
            // Updating an existing touchpoint is not supported.
            if (key.touchpointId != null) {
                return Result2.Failure(
                    MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "upsert for update")
                )
            }
            // Required fields are checked in this order: workspace id, name, URI, channel; the
            // first one missing names the failure.
            val workspaceId = key.workspaceId?.toString() ?: return Result2.Failure(
                wrapException(NullPointerException("Workspace Id"))
            )
            val name = NameObject((key.name ?: return Result2.Failure(
                wrapException(NullPointerException("Touchpoint Name"))
            )).value)
            val baseUrl = BaseUrlObject(key.uri?.toString() ?: return Result2.Failure(
                wrapException(NullPointerException("Touchpoint URI"))
            ))
            // Maps the key's channel to ChannelObject by constant name; valueOf throws
            // IllegalArgumentException when no constant has that name, which the catch returns as
            // a Failure.
            val channel = key.channel?.let { ChannelObject.valueOf(it.name) }
                ?: return Result2.Failure(
                    wrapException(NullPointerException("Touchpoint Channel"))
                )
            val touchpointRequestObject = TouchpointRequestObject(
                name,
                baseUrl,
                channel,
                null,
                null
            )
            val apiResponse = api.upsertTouchpoint(
                workspaceId = workspaceId,
                touchpointRequest = touchpointRequestObject
            )
            when (apiResponse) {
                is HttpResponse.Success -> {
                    // Here the body holds the single created touchpoint, not a list to search as
                    // in fetch.
                    val data = apiResponse.body.data
                    val touchpointId = Touchpoint.idFrom(data?.id?.value)
                    val normalizedName = data?.name?.normalize()
                    val baseUri = data?.baseUrl?.let { URI(it.value) }
                    Result2.Success(
                        Touchpoint(
                            id = touchpointId,
                            name = normalizedName,
                            uri = baseUri
                        )
                    )
                }
                is HttpResponse.NetworkError -> {
                    Result2.Failure(
                        MxoException(null, ErrorCode.NETWORK_ERROR, "A failure was returned by the API")
                    )
                }
                is HttpResponse.ApiError,
                is HttpResponse.ApiErrorNoBody,
                is HttpResponse.SuccessNoBody,
                is HttpResponse.UnknownError -> {
                    // A 409 conflict counts as success with a null value; since the Success branch
                    // always builds a Touchpoint, a null result means only this conflict case.
                    if (apiResponse.code == HttpResponseCode.CODE_409_CONFLICT) {
                        Result2.Success(null)
                    } else {
                        // Fallback failure for unmapped codes uses TOUCHPOINT_UPSERT_FAILURE.
                        toFailure(apiResponse.code) ?: Result2.Failure(
                            MxoException(
                                null,
                                TouchpointErrorCode.TOUCHPOINT_UPSERT_FAILURE,
                                apiResponse.code.code
                            )
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            logger.log(TouchpointErrorCode.TOUCHPOINT_UPSERT_FAILURE, e)
            Result2.Failure(wrapException(e))
        }
    }

    override suspend fun fetchAll(key: DataSourceKey): Result2<Collection<Touchpoint?>?> {
        // Ignores the key and never calls the API; it logs and fails at once.
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "retrieveAll")
        return Result2.Failure(
            MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "retrieveAll")
        )
    }

    override suspend fun delete(
        key: DataSourceKey
    ): Result2<*> {
        // Same cast outside the try as in fetch.
        key as TouchpointDatasourceKey
        return try {
            val workspaceId = key.workspaceId?.toString() ?: return Result2.Failure(
                wrapException(NullPointerException("Workspace Id"))
            )
            // The touchpoint id is required here, while in upsert its presence is rejected.
            val touchpointId = key.touchpointId?.toString() ?: return Result2.Failure(
                wrapException(NullPointerException("Touchpoint Id"))
            )
            val apiResponse = api.deleteTouchpoint(
                workspaceId = workspaceId,
                touchpointId = touchpointId
            )
            // Both Success and SuccessNoBody count as deleted and yield Success(true), whereas
            // fetch and upsert treat SuccessNoBody as an error.
            when (apiResponse) {
                is HttpResponse.SuccessNoBody,
                is HttpResponse.Success -> {
                    Result2.Success(true)
                }
                is HttpResponse.NetworkError -> {
                    Result2.Failure(
                        MxoException(null, ErrorCode.NETWORK_ERROR, "A failure was returned by the API")
                    )
                }
                is HttpResponse.ApiError,
                is HttpResponse.ApiErrorNoBody,
                is HttpResponse.UnknownError -> {
                    // Fallback failure for unmapped codes uses
                    // TOUCHPOINT_DELETE_FAILURE_NETWORK_CODE.
                    toFailure(apiResponse.code) ?: Result2.Failure(
                        MxoException(
                            null,
                            TouchpointErrorCode.TOUCHPOINT_DELETE_FAILURE_NETWORK_CODE,
                            apiResponse.code.code
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Logs through logger.error without a system code, unlike fetch and upsert.
            logger.error(e)
            Result2.Failure(wrapException(e))
        }
    }

    override suspend fun deleteAll(): Result2<*> {
        // Fails without any request, like fetchAll.
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "deleteAll")
        return Result2.Failure(
            MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "deleteAll")
        )
    }
}
