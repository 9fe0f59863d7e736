package app.epics

import app.auth.AuthorizationSelectors
import app.convert.Result2
import app.interaction2.IdSet
import app.interaction2.InteractionConfiguration
import app.release.Touchpoint
import com.zalbetia.mxo.internal.services.getDesigntimeInteractionConfigurationDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction.ERROR_FETCHING_INTERACTION_CONFIGURATION
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Fetches the workspace's interaction configurations, which the popover and the highlighter read,
 * on each fetch request: FetchAllSuccess with the list, FetchAllFailure otherwise. The list
 * request names the host site key, which the request does not carry: the signed-in session's site
 * key, inferred from the callers.
 */
fun createFetchEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, getState ->
        actions
                .filterIsInstance<InteractionConfigurationAction.FetchAllInteractionConfigurations>()
                .map {
                    val siteKey = AuthorizationSelectors.sessions(getState())?.siteKey?.value
                    val result = serviceLocator.getDesigntimeInteractionConfigurationDataSource()
                            ?.fetchAll(IdSet(alpha = it.workspaceId, beta = Touchpoint.idFrom(siteKey)))
                            ?: Result2.Failure(null)
                    when (result) {
                        is Result2.Success<*> -> InteractionConfigurationAction.FetchAllSuccess(
                                (result.value as? Collection<*>).orEmpty().filterIsInstance<InteractionConfiguration>()
                        )
                        is Result2.Failure -> InteractionConfigurationAction.FetchAllFailure(
                                result.error?.systemCode ?: ERROR_FETCHING_INTERACTION_CONFIGURATION,
                                result.error?.cause
                        )
                    }
                }
                .flowOn(epicDispatchers.io)
    }
}
