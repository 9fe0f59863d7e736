/*
 * Adapts the release HTTP API to the AppInstallDataSource contract, where only fetchAll does real
 * work: it checks the key's workspace id, calls ReleaseApi.fetchAll and converts each
 * ReleaseViewObject into ReleaseData. Every other operation logs METHOD_NOT_SUPPORTED and returns
 * a Failure. The interface overrides cast the generic key to ReleaseDataSourceKey before
 * delegating, so a non-null key of another type throws ClassCastException. Apart from that,
 * outcomes come back as Result2 values rather than exceptions, and coroutine cancellation is
 * rethrown.
 */
package app.release

import release.ReleaseApi

import app.codec.Base64Codec
import app.convert.MxoException
import app.convert.Result2
import app.convert.normalize
import app.convert.toMxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.logging3.Logger2
import com.zalbetia.mxo.internal.designtime.objects.ReleaseViewObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import kotlin.coroutines.cancellation.CancellationException

/**
 * DataSource for fetching all releases
 */
internal class ReleaseDatasourceHttp(
    private val api: ReleaseApi,
    private val base64: Base64Codec,
    private val logger: Logger2,
) : AppInstallDataSource<ReleaseData> {
    private val tag = "ReleaseDatasourceHttp"

    /**
     * Base64-decodes the id and parses it as a Long; undecodable or non-numeric input gives null,
     * and a thrown exception is logged and also gives null.
     */
    private fun parseIdToLong(id: String): Long? {
        return try {
            base64.decodeString(id)?.toLongOrNull()
        } catch (t: Throwable) {
            logger.error(t)
            null
        }
    }

    private fun toRelease(response: ReleaseViewObject): ReleaseData {
        val id = response.id
        // A missing id, or one that fails to parse, counts as 0.
        val parsedId = id?.let { parseIdToLong(id.value) } ?: 0L
        // The flags win over the id's sign: a release that is both launchpad and live becomes
        // LAUNCHPAD. Otherwise a negative decoded id such as -5 means IN_THE_WORKS, and 0 or
        // positive means ARCHIVED.
        val type: PreviewTarget =
            when {
                response.isLaunchpad.value -> PreviewTarget.LAUNCHPAD
                response.isLive.value -> PreviewTarget.LIVE
                parsedId < 0 -> PreviewTarget.IN_THE_WORKS
                else -> PreviewTarget.ARCHIVED
            }

        // The stored id comes from the raw id string through toReleaseId, not from the decoded
        // number.
        return ReleaseData(
            id = ReleaseData.toReleaseId(id?.value),
            releaseType = type,
            lastModifiedDate = response.lastModifiedDate?.value,
            name = response.name?.normalize(),
            lastModifiedByName = response.lastModifiedBy?.name?.normalize(),
        )
    }

    override suspend fun fetch(key: DataSourceKey): Result2<ReleaseData> {
        return retrieveRelease(key as ReleaseDataSourceKey?)
    }

    override suspend fun upsert(
        key: DataSourceKey,
        payload: ReleaseData?,
    ): Result2<ReleaseData> {
        return upsertRelease(key as ReleaseDataSourceKey?, (payload as ReleaseData?))
    }

    override suspend fun fetchAll(key: DataSourceKey): Result2<List<ReleaseData>> {
        return fetchAllReleases(key as ReleaseDataSourceKey?)
    }

    override suspend fun delete(key: DataSourceKey): Result2<Unit> {
        return deleteRelease(key as ReleaseDataSourceKey?)
    }

    override suspend fun deleteAll(): Result2<Unit> {
        // Like delete, retrieve and upsert, this passes the tag and the operation name to both the
        // log entry and the returned exception.
        val errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(errorCode, null, tag, "deleteAll")
        return Result2.Failure(MxoException(null, errorCode, tag, "deleteAll"))
    }

    suspend fun deleteRelease(key: ReleaseDataSourceKey?): Result2<Unit> {
        val errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(errorCode, null, tag, "delete")
        return Result2.Failure(MxoException(null, errorCode, tag, "delete"))
    }

    suspend fun retrieveRelease(key: ReleaseDataSourceKey?): Result2<ReleaseData> {
        val errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(errorCode, null, tag, "retrieve")
        return Result2.Failure(MxoException(null, errorCode, tag, "retrieve"))
    }

    suspend fun fetchAllReleases(key: ReleaseDataSourceKey?): Result2<List<ReleaseData>> {
        // A null key or a null workspace id fails before any network call.
        val workspaceId = key?.workspaceId?.toString()

        if (key == null || workspaceId == null) {
            return Result2.Failure(NullPointerException("Missing Workspace Id").toMxoException())
        }

        return try {
            // includeLaunchpad is passed straight to the API, which decides whether launchpad
            // releases are returned.
            val response = api.fetchAll(workspaceId, key.includeLaunchpad)

            // Every response kind except Success is handled the same way: it is logged and
            // returned as a Failure carrying the response code value. This includes SuccessNoBody,
            // because a body is required here.
            when (response) {
                is HttpResponse.ApiError,
                is HttpResponse.ApiErrorNoBody,
                is HttpResponse.NetworkError,
                is HttpResponse.SuccessNoBody,
                is HttpResponse.UnknownError,
                -> {
                    logger.log(SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES_HTTP_CODE, null, response.code.value)
                    Result2.Failure(
                        MxoException(
                            null,
                            SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES_HTTP_CODE,
                            response.code.value,
                        ),
                    )
                }

                is HttpResponse.Success -> {
                    val data = response.body
                    // A body whose data is null yields an empty list rather than a Failure.
                    val content = data.data?.map { toRelease(it) } ?: listOf()
                    Result2.Success(content)
                }
            }
        } catch (cancellation: CancellationException) {
            // This catch must stay before the Throwable catch; otherwise cancellation would be
            // swallowed and reported as a Failure.
            throw cancellation
        } catch (t: Throwable) {
            // Anything else thrown by the call or the mapping is logged and returned as a Failure.
            logger.log(SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES, t)
            Result2.Failure(t.toMxoException())
        }
    }

    suspend fun upsertRelease(
        key: ReleaseDataSourceKey?,
        payload: ReleaseData?,
    ): Result2<ReleaseData> {
        val errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED
        logger.log(errorCode, null, tag, "upsert")
        return Result2.Failure(MxoException(null, errorCode, tag, "upsert"))
    }
}
