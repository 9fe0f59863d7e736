/*
 * Maps a workspace's propositions from the HTTP API into runtime Proposition trees, as the list
 * data source for proposition requests. retrieveAll needs a workspace id, calls the API once and
 * sorts the HTTP response by case: some become Failures, and a success body is mapped recursively
 * through mapProposition. retrieve is not supported and always returns a Failure. Only coroutine
 * cancellation is thrown out of retrieveAll; every other error comes back as a Result2.Failure.
 */
package com.zalbetia.mxo.internal.designtime.propositions

import core.IdentifierNormalizer
import app.convert.Result2
import core.create

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.PropositionViewObject
import com.zalbetia.mxo.internal.designtime.objects.PropositionsResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.runtime.propositions.Proposition
import com.zalbetia.mxo.internal.runtime.propositions.PropositionCode
import com.zalbetia.mxo.internal.runtime.propositions.PropositionPath
import com.zalbetia.mxo.internal.runtime.propositions.PropositionType
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import com.zalbetia.mxo.internal.systemcodes.SystemCodePropositions

import datasource.CaptureActivityDataSource

import propositionsapi.PropositionsApi
import propositionsapi.PropositionsRequest

import httperrors.mapHttpError

import app.logging3.Logger2 as Logger

import kotlin.coroutines.cancellation.CancellationException

internal class PropositionsDatasourceHttp(private val api: PropositionsApi, private val logger: Logger) :
    CaptureActivityDataSource<PropositionsRequest, List<Proposition>> {

    /**
     * Used as the source tag in log entries and in the exception built by retrieve.
     */
    private val className = PropositionsDatasourceHttp::class.simpleName

    /**
     * Converts one view object and, recursively, all of its children; each null field stays null
     * in the Proposition. PropositionType.valueOf throws if the view type's name has no matching
     * constant, and retrieveAll's catch turns that into a Failure.
     */
    private fun mapProposition(propositionViewObject: PropositionViewObject): Proposition {
        val name = propositionViewObject.name?.let(IdentifierNormalizer::normalize)
        val path = propositionViewObject.path?.let(PropositionPath::create)
        val code = propositionViewObject.code?.let(PropositionCode::create)
        val type = propositionViewObject.type?.let { PropositionType.valueOf(it.name) }
        // A null children list becomes an empty list, so leaf propositions never carry null
        // children.
        val children = propositionViewObject.children?.map { mapProposition(it) }.orEmpty()
        val id = propositionViewObject.id?.let(Proposition.Companion::entityId)
        val parentId = propositionViewObject.parentId?.let(Proposition.Companion::entityId)

        return Proposition(name, path, code, type, children, id, parentId)
    }

    override suspend fun retrieve(request: PropositionsRequest?): Result2<List<Proposition>> {
        // Callers must use retrieveAll; this path logs the unsupported call and returns a Failure
        // without calling the API.
        val systemCode = SystemCodeCommon.METHOD_NOT_SUPPORTED

        logger.log(systemCode, null, className, "retrieve")

        return Result2.Failure(
            MXOException(
                null,
                systemCode,
                className,
                "retrieve"
            )
        )
    }

    override suspend fun retrieveAll(request: PropositionsRequest?): Result2<List<Proposition>> {
        // The id is sent to the API as a string, and a null request or a null id both end in the
        // null branch below.
        val workspaceId = request?.workspaceId?.toString()

        return if (workspaceId == null) {
            // Returns before any API call, and nothing is logged on this branch.
            Result2.Failure(NullPointerException("Workspace Id").create())
        } else {
            try {
                when (val response = api.retrieveAll(workspaceId)) {
                    is HttpResponse.Forbidden -> {
                        // Forbidden is not passed to mapHttpError; it always becomes a
                        // NETWORK_ERROR Failure.
                        Result2.Failure(
                            MXOException(
                                null,
                                SystemCodeNetwork.NETWORK_ERROR,
                                "A failure was returned by the API"
                            )
                        )
                    }
                    is HttpResponse.BadRequest, is HttpResponse.Unauthorized, is HttpResponse.NotFound, is HttpResponse.ServerError -> {
                        // When mapHttpError gives null, the fallback Failure carries
                        // ERROR_GETTING_PROPOSITIONS with the response code's value as its
                        // message.
                        mapHttpError(response.code) ?: Result2.Failure(
                            MXOException(
                                null,
                                SystemCodePropositions.ERROR_GETTING_PROPOSITIONS,
                                response.code.value
                            )
                        )
                    }
                    is HttpResponse.Success -> {
                        // If the body is not a PropositionsResponseObject, the cast throws and the
                        // catch below returns a Failure. A null data or null propositions list
                        // gives Success with an empty list.
                        Result2.Success(
                            (response.body as PropositionsResponseObject).data?.let { propositionsDataViewObject ->
                                propositionsDataViewObject.propositions?.map {
                                    mapProposition(it)
                                }
                            }.orEmpty()
                        )
                    }
                }
            } catch (error: CancellationException) {
                // Rethrown first because the Throwable catch would otherwise turn cancellation
                // into a normal Failure and stop it from reaching the coroutine.
                throw error
            } catch (error: Throwable) {
                // Anything else thrown by the API call, the body cast or the mapping is logged and
                // returned as a Failure. Only cancellation propagates from retrieveAll.
                logger.log(SystemCodePropositions.ERROR_GETTING_PROPOSITIONS, error)
                Result2.Failure(error.create())
            }
        }
    }
}
