/*
 * Builds a CaptureEpic that reads the workspace id from state and locates the design-time
 * propositions ConfigFetcher. It fetches propositions for that workspace and emits them as one
 * list. AddLoadingKey and RemoveLoadingKey are dispatched with the same "propositionListFetch" key
 * at start and on completion, whether the fetch succeeds or fails. flowOn moves the fetch and both
 * dispatches to the background dispatcher. catch logs each upstream error before rethrowing it.
 */
package app.propositions2

import app.convert.MxoException
import app.convert.Result2 as Result
import app.loading.AdminEvent
import app.logging3.Logger2 as Logger
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import dispatchers.CoroutineDispatchers
import datasource.ConfigFetcher
import epic.CaptureEpic
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon as SystemErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import propositions.PropositionsDataSourceKey
import store.ActionDispatcher
import store.MapState

abstract class PropositionsFetcherFactory {
    companion object {
        @JvmStatic
        fun createFetcher(): CaptureEpic = CaptureEpic { serviceLocator, dispatcher, getState ->
            fetchPropositions(serviceLocator, dispatcher, getState)
        }

        private fun fetchPropositions(serviceLocator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> MapState?): Flow<Any> {
            return flow<Any> {
                // A missing workspace id ends the flow with an MxoException before any service
                // lookup or fetch.
                val workspaceId =
                    WorkspaceSelectors.workspaceIdSelector.invoke(getState())
                        ?: throw MxoException(NullPointerException("Workspace Id"), ErrorCode.ERROR_RETRIEVING_PROPOSITION)

                val dataSource =
                    serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITIONS) as? ConfigFetcher<PropositionsDataSourceKey, List<*>>

                // The logger falls back to the Logger companion when the locator has no logger or
                // holds another type.
                if (dataSource == null) {
                    ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger)
                        .log(SystemErrorCode.ERROR_SERVICE_NOT_FOUND, null, ConfigFetcher::class.simpleName)
                }

                if (dataSource == null) {
                    throw MxoException(NullPointerException("designtimePropositionDataSource"), ErrorCode.ERROR_RETRIEVING_PROPOSITION)
                }

                // A Success with a null value emits an empty list; a Failure rethrows its own
                // exception, or a new MxoException when it carries none.
                when (val result = dataSource.fetch(PropositionsDataSourceKey(workspaceId))) {
                    is Result.Success<*> -> emit((result.value as List<*>?).orEmpty())
                    is Result.Failure -> throw result.value ?: MxoException(null, ErrorCode.ERROR_RETRIEVING_PROPOSITION)
                }
            }
                .onStart { dispatcher.dispatch(AdminEvent.AddLoadingKey("propositionListFetch")) }
                .onCompletion { dispatcher.dispatch(AdminEvent.RemoveLoadingKey("propositionListFetch")) }
                .flowOn(((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers) ?: CoroutineDispatchers).background)
                .catch {
                    ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger).logError(it)
                    // Rethrowing after logging means collectors still receive the failure.
                    throw it
                }
        }
    }
}
