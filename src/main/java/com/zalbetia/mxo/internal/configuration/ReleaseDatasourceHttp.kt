/*
 * Exposes release listing from a remote API as a read-only data source of ConfigurationState
 * values. retrieveAll needs a workspace id in the request and calls the API. It turns each listed
 * error HTTP status into a logged failure and converts every returned release through toModel,
 * which picks a release type and normalizes names. Every other data source operation logs and
 * returns a not-supported failure without touching the API.
 */
package com.zalbetia.mxo.internal.configuration

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.ReleaseViewObject
import com.zalbetia.mxo.internal.designtime.objects.ReleasesResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import results.ErrorFactory
import core.IdentifierNormalizer
import app.convert.Result2 as Result
import datasource.DataSource
import encoding.Base64Codec
import app.logging3.Logger2
import releases.ReleaseApi
import releases.ReleaseRequest
import kotlin.coroutines.cancellation.CancellationException

internal class ReleaseDatasourceHttp(
    private val api: ReleaseApi,
    private val base64: Base64Codec,
    private val logger: Logger2
) : DataSource<ReleaseRequest, ConfigurationState> {
    private val tag = "ReleaseDatasourceHttp"

    /**
     * Returns null when decoding throws, when base64.decode yields null, or when the decoded text
     * is not a number; a thrown error is logged, not rethrown.
     */
    private fun decodeIdToLong(releaseId: String): Long? =
        runCatching { base64.decode(releaseId)?.toLongOrNull() }.getOrElse { throwable ->
            logger.logThrowable(throwable)
            null
        }

    private fun toModel(release: ReleaseViewObject): ConfigurationState {
        val releaseId = release.id
        // A missing or undecodable id falls back to 0, which makes the release ARCHIVED unless it
        // is flagged launchpad or live.
        val idLong = releaseId?.let { decodeIdToLong(it) } ?: 0L
        // Releases that are neither launchpad nor live are in the works when their decoded id is negative
        val type = when {
            // Order matters: a release flagged both launchpad and live becomes LAUNCHPAD, and the
            // id sign is only consulted when neither flag is set, e.g. decoded -5 gives
            // IN_THE_WORKS while decoded 5 gives ARCHIVED.
            release.isLaunchpad -> ReleaseType.LAUNCHPAD
            release.isLive -> ReleaseType.LIVE
            idLong < 0 -> ReleaseType.IN_THE_WORKS
            else -> ReleaseType.ARCHIVED
        }

        // The stored id is built from the original encoded string, not the decoded number; name
        // and modifier are normalized only when present.
        return ConfigurationState(
            id = releaseId?.let { ConfigurationState.fromId(it) },
            type = type,
            lastModifiedDate = release.lastModifiedDate,
            name = release.name?.let { IdentifierNormalizer.normalize(it) },
            lastModifiedBy = release.lastModifiedBy?.name?.let { IdentifierNormalizer.normalize(it) },
        )
    }

    /**
     * Unsupported operations report through a returned Failure rather than by throwing, so callers
     * must check the result.
     */
    override suspend fun deleteAll(): Result<Int> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "deleteAll")
        return Result.Failure(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "deleteAll"))
    }

    override suspend fun delete(id: ReleaseRequest): Result<Int> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "delete")
        return Result.Failure(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "delete"))
    }

    override suspend fun retrieve(id: ReleaseRequest): Result<ConfigurationState?> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "retrieve")
        return Result.Failure(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "retrieve"))
    }

    override suspend fun retrieveAll(filter: ReleaseRequest?): Result<List<ConfigurationState>> =
        try {
            val workspaceId = filter?.workspaceId?.toString()
            // A null request or null workspace id yields a Failure wrapping a
            // NullPointerException, and no network call is made.
            if (filter == null || workspaceId == null) {
                Result.Failure(
                    ErrorFactory.create(NullPointerException("Missing Workspace Id"))
                )
            } else {
                workspaceId.let {
                    // The includeArchived flag from the request is passed straight to the API;
                    // each listed error status shares one branch that logs the numeric status
                    // code.
                    when (val response: HttpResponse<ReleasesResponseObject> = api.getReleases(it, filter.includeArchived)) {
                        is HttpResponse.BadRequest,
                        is HttpResponse.Unauthorized,
                        is HttpResponse.Forbidden,
                        is HttpResponse.NotFound,
                        is HttpResponse.ServerError -> {
                            logger.log(
                                SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES_HTTP_CODE,
                                null,
                                response.code.value
                            )

                            Result.Failure(
                                MXOException(
                                    null,
                                    SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES_HTTP_CODE,
                                    response.code.value
                                )
                            )
                        }
                        is HttpResponse.Success -> {
                            val releasesBody = response.body
                            // A success body whose data is null gives an empty successful list,
                            // not a failure.
                            val releases = releasesBody.data?.map { release -> toModel(release) } ?: emptyList()
                            Result.Success(releases)
                        }
                    }
                }
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // turned into a Failure by the catch-all below.
            throw cancellation
        } catch (throwable: Throwable) {
            // Any other exception, whether from the API call or from mapping releases, is logged
            // and returned as a Failure.
            logger.log(SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES, throwable)
            Result.Failure(ErrorFactory.create(throwable))
        }

    override suspend fun upsert(
        id: ReleaseRequest,
        value: ConfigurationState
    ): Result<ConfigurationState?> {
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "upsert")
        return Result.Failure(MXOException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "upsert"))
    }
}
