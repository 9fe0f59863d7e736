/*
 * Fetches workspace data over HTTP through WorkspaceApi and turns each outcome into a Result2
 * instead of letting errors escape. The generic retrieve and retrieveAll entry points cast their
 * untyped key to WorkspaceKey and hand it to the typed fetch methods. Each fetch calls the API
 * once and matches the HttpResponse variant. Error variants become Failures carrying
 * HTTP_FETCH_ERROR_WITH_CODE plus the response status code, and a success without a body becomes
 * HTTP_FETCH_ERROR. Thrown exceptions other than cancellation are logged and wrapped.
 */
package app.workspace

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDesignTime as FetchErrorCode
import app.logging3.Logger2
import com.zalbetia.mxo.internal.designtime.objects.WorkspaceAllResponseObject
import com.zalbetia.mxo.internal.designtime.objects.WorkspaceSingleResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import datasource.ConfigFetcher
import datasource.DataSourceKey
import kotlin.coroutines.cancellation.CancellationException

internal class HttpWorkspaceDataSource(
    private val api: WorkspaceApi,
    private val logger: Logger2,
) : ConfigFetcher<Any?, Any?> {

    /**
     * A key that is null or not a WorkspaceKey makes this cast throw here, outside the try in
     * fetchWorkspaceBySite, so the error reaches the caller instead of becoming a Failure.
     */
    override suspend fun retrieve(key: Any?): Result2<Any?> = fetchWorkspaceBySite(key as WorkspaceKey)

    /**
     * The same cast rule as retrieve applies, so a key of the wrong type throws rather than
     * returning a Failure.
     */
    override suspend fun retrieveAll(key: Any?): Result2<*> = fetchAllWorkspacesBySite(key as WorkspaceKey)

    /**
     * Resolves the single workspace for a site key in three steps. It checks the key, requests the
     * workspace, and accepts the response only if the first data entry carries a non-empty id.
     */
    suspend fun fetchWorkspaceBySite(key: WorkspaceKey): Result2<Workspace> {
        return try {
            val siteKey = key.siteKey?.value

            // A null or empty site key fails at once with HTTP_FETCH_ERROR and sends no request.
            // This return leaves the whole method, so the when below never runs.
            if (siteKey.isNullOrEmpty()) {
                return Result2.Failure(MxoException(NullPointerException("Sitekey"), FetchErrorCode.HTTP_FETCH_ERROR))
            }
            val response = api.fetchWorkspace(siteKey)
            // The four error variants build the same Failure and differ only in the status code
            // they copy from the response. For example, an ApiError whose status is 404 yields
            // HTTP_FETCH_ERROR_WITH_CODE with 404.
            when (response) {
                is HttpResponse.ApiError -> {
                    Result2.Failure(
                        MxoException(
                            RuntimeException("Workspace for $siteKey not found."),
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.ApiErrorNoBody -> {
                    Result2.Failure(
                        MxoException(
                            RuntimeException("Workspace for $siteKey not found."),
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.NetworkError -> {
                    Result2.Failure(
                        MxoException(
                            RuntimeException("Workspace for $siteKey not found."),
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.UnknownError -> {
                    Result2.Failure(
                        MxoException(
                            RuntimeException("Workspace for $siteKey not found."),
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.SuccessNoBody -> {
                    // A success without a body is reported without any status code, under plain
                    // HTTP_FETCH_ERROR.
                    Result2.Failure(
                        MxoException(
                            RuntimeException("Workspace for $siteKey not found."),
                            FetchErrorCode.HTTP_FETCH_ERROR
                        )
                    )
                }
                is HttpResponse.Success -> {
                    val body = response.body as WorkspaceSingleResponseObject
                    // Only the first element of data is read. A null data list, a null id or an
                    // empty id leads to the not-found Failure below, while an empty list throws
                    // and is handled by the catch.
                    val workspaceId = body.data?.get(0)?.id?.value

                    if (workspaceId.isNullOrEmpty()) {
                        Result2.Failure(
                            MxoException(
                                RuntimeException("Workspace for $siteKey not found."),
                                FetchErrorCode.HTTP_FETCH_ERROR
                            )
                        )
                    } else {
                        Result2.Success(Workspace(Workspace.idFrom(workspaceId)))
                    }
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // being turned into a Failure.
            if (e is CancellationException) throw e
            // Every other exception is logged and returned as a wrapped Failure, including the cast and
            // index failures above.
            logger.log(FetchErrorCode.HTTP_FETCH_ERROR, e)
            Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }

    /**
     * Fetches every workspace in one request and maps each item that has an id to a Workspace.
     */
    suspend fun fetchAllWorkspacesBySite(key: WorkspaceKey): Result2<Collection<Workspace>> {
        return try {
            val response = api.fetchAllWorkspaces()
            when (response) {
                is HttpResponse.ApiError -> {
                    // Failures here carry no cause exception. The error variants still pass the
                    // status code along.
                    Result2.Failure(
                        MxoException(
                            null,
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.ApiErrorNoBody -> {
                    Result2.Failure(
                        MxoException(
                            null,
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.NetworkError -> {
                    Result2.Failure(
                        MxoException(
                            null,
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.UnknownError -> {
                    Result2.Failure(
                        MxoException(
                            null,
                            FetchErrorCode.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.statusCode
                        )
                    )
                }
                is HttpResponse.SuccessNoBody -> {
                    Result2.Failure(
                        MxoException(
                            null,
                            FetchErrorCode.HTTP_FETCH_ERROR
                        )
                    )
                }
                is HttpResponse.Success -> {
                    val body = response.body as WorkspaceAllResponseObject
                    // Items without an id are dropped. A null data or items list yields an empty
                    // Success, not a Failure. For example, three items with one lacking an id give
                    // a two-element collection.
                    val workspaces = body.data?.items
                        ?.mapNotNull { it.id?.value }
                        ?.map { Workspace(Workspace.idFrom(it)) }
                        ?: emptyList()

                    Result2.Success(workspaces)
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            logger.log(FetchErrorCode.HTTP_FETCH_ERROR, e)
            Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }
}
