/*
 * Loads propositions for a workspace through PropositionApi and turns the HTTP outcome into a
 * Result2. fetch checks the key and calls getPropositions. It maps each HttpResponse kind to a
 * Failure, or on success converts the view objects into Proposition trees through toProposition.
 * retrieve is always refused with a METHOD_NOT_SUPPORTED failure. Problems come back as Failure
 * values rather than exceptions, except for coroutine cancellation.
 */
package propositions

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2
import app.convert.TokenValue
import com.zalbetia.mxo.internal.runtime.propositions.PropositionType
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork as NetworkErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodePropositions as PropositionErrorCode
import app.ids.toFailure
import app.logging3.Logger2
import com.zalbetia.mxo.internal.designtime.objects.PropositionViewObject
import com.zalbetia.mxo.internal.designtime.objects.PropositionsResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import datasource.ConfigFetcher
import kotlin.coroutines.cancellation.CancellationException
import propositions2.Proposition
import propositions2.PropositionCode
import propositions2.PropositionPath

internal class PropositionsRepository(
    private val api: PropositionApi,
    private val logger: Logger2
) : ConfigFetcher<PropositionsDataSourceKey?, Collection<Proposition>> {

    /**
     * Used as the class label in the unsupported-method report and its exception.
     */
    private val simpleName = PropositionsRepository::class.simpleName

    /**
     * Recursive: each child view object is converted the same way, and null children become an
     * empty list. Absent fields stay null. PropositionType.valueOf throws IllegalArgumentException
     * for a name with no match, and fetch's catch turns that into a Failure.
     */
    private fun PropositionViewObject.toProposition(): Proposition = Proposition(
        name = name?.let { TokenValue.normalize(it.value) },
        path = path?.let { PropositionPath(it.value) },
        code = code?.let { PropositionCode(it.value) },
        type = type?.let { PropositionType.valueOf(it.name) },
        children = children?.map { it.toProposition() } ?: listOf(),
        id = id?.let { Proposition.toPropositionId(it.value) },
        parentId = parentId?.let { Proposition.toPropositionId(it.value) }
    )

    override suspend fun retrieve(key: PropositionsDataSourceKey?): Result2<Collection<Proposition>> {
        val errorCode = SystemCodeCommon.METHOD_NOT_SUPPORTED

        // Every call is reported to the logger. It is then answered with a Failure carrying the
        // same code, class name and method name, and never thrown.
        logger.report(errorCode, null, simpleName, "retrieve")
        return Result2.Failure(MxoException(null, errorCode, simpleName, "retrieve"))
    }

    override suspend fun fetch(key: PropositionsDataSourceKey?): Result2<Collection<Proposition>> {
        return try {
            // A null key or null workspaceId returns a Failure wrapping a NullPointerException,
            // before any API call; this return leaves fetch from inside the try.
            val workspaceId = key?.workspaceId?.toString()
                ?: return Result2.Failure(
                    ExceptionUtils.wrapException(
                        NullPointerException(
                            "Workspace Id"
                        )
                    )
                )

            when (val result = api.getPropositions(workspaceId)) {
                is HttpResponse.NetworkError -> {
                    Result2.Failure(
                        MxoException(
                            null,
                            NetworkErrorCode.NETWORK_ERROR,
                            "A failure was returned by the API"
                        )
                    )
                }
                is HttpResponse.ApiError,
                is HttpResponse.ApiErrorNoBody,
                is HttpResponse.SuccessNoBody,
                is HttpResponse.UnknownError -> {
                    // toFailure is tried first on the response code. Only if it gives null is the
                    // generic ERROR_GETTING_PROPOSITIONS failure used, carrying the code's value.
                    toFailure(result.code)
                        ?: Result2.Failure(
                            MxoException(
                                null,
                                PropositionErrorCode.ERROR_GETTING_PROPOSITIONS,
                                result.code.value
                            )
                        )
                }
                is HttpResponse.Success -> {
                    val response: PropositionsResponseObject = result.body
                    // A missing data object or propositions list gives a Success with an empty
                    // list, not a Failure.
                    val list = response.data
                        ?.propositions
                        ?.map { viewObject -> viewObject.toProposition() }
                        ?: listOf()

                    Result2.Success(list)
                }
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; otherwise the Throwable catch
            // below would turn it into a Failure.
            throw cancellation
        } catch (throwable: Throwable) {
            // Everything else thrown here, including conversion errors, is logged and wrapped as a
            // Failure.
            logger.report(PropositionErrorCode.ERROR_GETTING_PROPOSITIONS, throwable)
            Result2.Failure(ExceptionUtils.wrapException(throwable))
        }
    }
}
