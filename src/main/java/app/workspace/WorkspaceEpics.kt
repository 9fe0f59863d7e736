/*
 * Builds an epic that reacts to successful manual or automatic logins by fetching the workspace
 * for the current site on the background dispatcher. Each login action maps to either a
 * FetchWorkspaceSuccess or the effect from SystemErrorHandler.systemErrorEffect. A fetch happens
 * only when design time is enabled, a non-empty site key is present and a workspace fetcher is
 * registered. An exception anywhere upstream is logged and turned into one last error effect,
 * after which the flow completes.
 */
package app.workspace

import app.auth.LoginEvent
import app.convert.Result2
import datasource.ConfigFetcher
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.logging3.Logger2
import app.release.SiteConfigSelectors
import app.release.SiteKey
import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import store.MapState

/**
 * Build the [Epic] to handle workspace fetching after a user logs in successfully.
 */
fun createEpic(
    epicDispatchers: CoroutineDispatchers
): Epic =
    Epic { serviceLocator, actions, getState ->
        buildEpic(epicDispatchers, serviceLocator, actions, getState)
    }

private fun buildEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> MapState
) =
    actions
        .filter { it is LoginEvent.PerformLoginSuccess || it is LoginEvent.AutoLoginSuccess }
        .map {
            // State is read at each login, so the selectors see the configuration current at that
            // moment, not at epic creation.
            val state = getState()
            val isDesignTimeEnabled = SiteConfigSelectors.isEnabledSelector.invoke(state) as Boolean
            val siteKey = SiteConfigSelectors.siteSelector().invoke(state) as SiteKey?
            val workspacesFetcher: ConfigFetcher<WorkspaceKey, Workspace>? =
                serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_WORKSPACES) as? ConfigFetcher<WorkspaceKey, Workspace>
            // A missing fetcher is logged here, using Logger2.noOp when no logger is registered,
            // and is then handled as an error below.
            if (workspacesFetcher == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.noOp)
                    .log(SystemCodeCommon . ERROR_SERVICE_NOT_FOUND, null, ConfigFetcher::class.simpleName)
            }
            // Example: with design time enabled but an empty site key value, no fetch is made and
            // the error effect is emitted with no throwable.
            if (!isDesignTimeEnabled || siteKey == null || siteKey.value.isEmpty() || workspacesFetcher == null) {
                SystemErrorHandler.systemErrorEffect(SystemCodeConfiguration . ERROR_FETCHING_WORKSPACE, null)
            } else {
                val result = workspacesFetcher.fetch(
                    WorkspaceKey(
                        siteKey = siteKey
                    )
                )
                // A success with a null value is also treated as a fetch error, while a failure
                // passes its value as the error effect's second argument.
                when (result) {
                    is Result2.Success -> result.value?.let { workspace ->
                        FetchWorkspaceResult.FetchWorkspaceSuccess(
                            workspace = workspace
                        )
                    } ?: SystemErrorHandler.systemErrorEffect(SystemCodeConfiguration . ERROR_FETCHING_WORKSPACE, null)
                    is Result2.Failure -> SystemErrorHandler.systemErrorEffect(
                        SystemCodeConfiguration . ERROR_FETCHING_WORKSPACE,
                        result.value
                    )
                }
            }
        }
        .catch { throwable: Throwable ->
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp)
                .logError(throwable = throwable)
            emit(SystemErrorHandler.systemErrorEffect(SystemCodeConfiguration.ERROR_FETCHING_WORKSPACE, throwable))
        }
        .flowOn(epicDispatchers.backgroundDispatcher())
