package com.zalbetia.mxo.internal.designtime.workspace

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.WorkspaceAllResponseObject
import com.zalbetia.mxo.internal.designtime.objects.WorkspaceSingleResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDesignTime
import datasource.CaptureActivityDataSource
import datasource.DataRequest
import app.logging3.Logger2 as Logger
import app.convert.Result2 as Outcome
import app.convert.toMxoException as toMXOException
import workspaces.WorkspaceRequest
import workspaces.WorkspacesApi

/**
 * An implementation of [CaptureActivityDataSource] which facilitates calls
 * to the workspaces API
 *
 */
internal class WorkspacesDatasourceHttp(
    private val api: WorkspacesApi,
    private val logger: Logger
) : CaptureActivityDataSource {

    /**
     * Retrieve all workspace IDs from the capture site data request
     *
     * @see [CaptureActivityDataSource.fetchAll]
     * @param dataRequest The [DataRequest] which must be a capture site data request
     *
     * @throws ClassCastException when the request is not a [WorkspaceRequest]
     * @return An [Outcome] which contains a [Collection] of [WorkspaceId] objects
     */
    override suspend fun fetchAll(dataRequest: DataRequest): Outcome<Any> {
        // Retrieve the request and cast it to the Workspace request object
        val request = dataRequest as WorkspaceRequest

        // The cast above throws ClassCastException before any network call if the request is not a
        // WorkspaceRequest.
        return retrieveAll(request)
    }

    /**
     * Retrieve a specific workspace ID from the capture site data request
     *
     * @see [CaptureActivityDataSource.fetch]
     * @param dataRequest The [DataRequest] which must be a capture site data request
     *
     * @throws ClassCastException when the request is not a [WorkspaceRequest]
     * @return An [Outcome] which contains a single [WorkspaceId]
     */
    override suspend fun fetch(dataRequest: DataRequest): Outcome<Any> {
        // Retrieve the request and cast it to the Workspace request object
        val request = dataRequest as WorkspaceRequest

        // The cast above throws ClassCastException before any network call if the request is not a
        // WorkspaceRequest.
        return retrieve(request)
    }

    /**
     * A method for retrieving a [WorkspaceId] from a workspace for a specific request
     *
     * @param request The request to fetch the workspace for
     * @return [Outcome] An instance of [Outcome] which may hold a [WorkspaceId] or a [MXOException]
     */
    suspend fun retrieve(request: WorkspaceRequest): Outcome<WorkspaceId> {
        // Every path, including thrown errors, ends in an Outcome, so callers never see an
        // exception from this method.
        return try {
            // Get the site key from the request, if it is null or empty, report an error as there should
            // always be an entry here
            val siteKey = request.siteKey?.value
            // A null or empty site key fails here without calling the API.
            if (siteKey.isNullOrEmpty()) {
                return Outcome.Failure(
                    MXOException(
                        NullPointerException("Sitekey"),
                        SystemCodeDesignTime.HTTP_FETCH_ERROR
                    )
                )
            }

            // Fetch the workspace for the site key in the request
            val response = api.fetchWorkspace(siteKey)

            // Used as the value of the try, so every response type must produce an Outcome.
            when (response) {
                is HttpResponse.NotFound,
                is HttpResponse.BadRequest,
                is HttpResponse.Unauthorized,
                is HttpResponse.Forbidden,
                is HttpResponse.ServerError -> {
                    // All listed error statuses share the same "not found" message and differ only
                    // in the system code.
                    Outcome.Failure(
                        if (response is HttpResponse.NotFound) {
                            // NotFound carries no status code.
                            MXOException(
                                RuntimeException("Workspace for $siteKey not found."),
                                SystemCodeDesignTime.HTTP_FETCH_ERROR
                            )
                        } else {
                            // Other error statuses also pass the HTTP status code from the
                            // response.
                            MXOException(
                                RuntimeException("Workspace for $siteKey not found."),
                                SystemCodeDesignTime.HTTP_FETCH_ERROR_WITH_CODE,
                                response.code.value
                            )
                        }
                    )
                }

                is HttpResponse.Success -> {
                    // Try to retrieve workspace from the data property
                    val workspaceId = (response.body as WorkspaceSingleResponseObject)
                        .data
                        ?.get(0)
                        ?.id

                    // If it is an empty one, report a general purpose error
                    if (workspaceId.isNullOrEmpty()) {
                        // A successful response whose data is null or empty, or whose first entry
                        // has no id, is reported as a failure. Only the first entry in data is
                        // ever used.
                        Outcome.Failure(
                            MXOException(
                                RuntimeException("Workspace for $siteKey not found."),
                                SystemCodeDesignTime.HTTP_FETCH_ERROR
                            )
                        )
                    } else {
                        // Create and return the success
                        val id = WorkspaceId.create(workspaceId)
                        // WorkspaceId.create runs inside the try, so anything it throws becomes a
                        // Failure.
                        Outcome.Success(WorkspaceId(id))
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors thrown inside the try, including a failed cast of the response body, are
            // logged and converted to an MXOException.
            logger.error(SystemCodeDesignTime.HTTP_FETCH_ERROR, e)
            Outcome.Failure(toMXOException(e))
        }
    }

    /**
     * A method for retrieving a list of [WorkspaceId]s from a workspace for a specific request
     *
     * @param request The request to fetch the workspaces for
     * @return [Outcome] An instance of [Outcome] which may hold a [List] of [WorkspaceId]
     * or a [MXOException]
     */
    suspend fun retrieveAll(request: WorkspaceRequest): Outcome<Collection<WorkspaceId>> {
        return try {
            // Fetch all workspaces
            val response = api.fetchAllWorkspaces()

            // Unlike retrieve, a successful response with no data or no items yields an empty
            // list, not a Failure. Items without an id are skipped.
            when (response) {
                is HttpResponse.BadRequest,
                is HttpResponse.Unauthorized,
                is HttpResponse.Forbidden,
                is HttpResponse.ServerError -> {
                    // These failures carry the HTTP status code but no cause.
                    Outcome.Failure(
                        MXOException(
                            null,
                            SystemCodeDesignTime.HTTP_FETCH_ERROR_WITH_CODE,
                            response.code.value
                        )
                    )
                }

                is HttpResponse.NotFound -> {
                    // NotFound fails with the plain fetch error code and no status code.
                    Outcome.Failure(
                        MXOException(
                            null,
                            SystemCodeDesignTime.HTTP_FETCH_ERROR
                        )
                    )
                }

                is HttpResponse.Success -> {
                    // Try to retrieve workspaces from the data property,
                    // reporting an empty list if this call was successful
                    // but returned an empty response
                    val workspaceIdList = (response.body as WorkspaceAllResponseObject)
                        .data
                        ?.items
                        ?.mapNotNull { it.id }
                        ?.map { WorkspaceId(WorkspaceId.create(it)) }
                        ?: emptyList()

                    // Create and return the success
                    Outcome.Success(workspaceIdList)
                }
            }
        } catch (e: Throwable) {
            // Thrown errors, including a failed cast of the response body, are logged and returned
            // as a Failure.
            logger.error(SystemCodeDesignTime.HTTP_FETCH_ERROR, e)
            Outcome.Failure(toMXOException(e))
        }
    }
}
