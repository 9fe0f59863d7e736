/*
 * Builds the epic that answers mode changes and touchpoint loading actions by fetching the current
 * workspace's releases and turning them into a load-success action. For each matching action it
 * reads the state, checks the install, token and preview-mode selectors, locates the design-time
 * release data source and calls fetchAll. mapLatest cancels a fetch still running when the next
 * matching action arrives, and only non-null results go downstream. A fetch exception becomes an
 * error action inside the mapping, while any other exception ends the flow after one error action.
 */
package app.release

import app.auth.AuthorizationSelectors
import app.convert.Result2
import dispatchers.CoroutineDispatchers
import epic.Epic
import app.epic2.TouchpointResult
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.install.InstallStateFactory
import app.logging3.Logger2
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import datasource.AppInstallDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import store.MapState
import app.release.SdkModeAction.SdkModeChange

internal object EpicFactory {
    /**
     * Wraps the fetch pipeline as an Epic, and the dispatchers passed here decide where its
     * upstream runs, through flowOn at the end.
     */
    fun createFetchReleasesEpic(epicDispatchers: CoroutineDispatchers): Epic {
        return Epic { serviceLocator, actions, getState ->
            runFetchReleasesEpic(epicDispatchers, serviceLocator, actions, getState)
        }
    }

    private fun runFetchReleasesEpic(
        epicDispatchers: CoroutineDispatchers,
        serviceLocator: ServiceLocator,
        actions: Flow<Any?>,
        getState: () -> MapState
    ): Flow<Any?> {
        return actions
            .filter { action ->
                action is SdkModeChange ||
                        action is TouchpointResult.Loading
            }
            .mapLatest<Any?, Any?> {
                // State is read fresh for each action, so the checks below see the store as it is
                // when that action is handled, not when the epic was built.
                val state = getState()
                val isInstalled = InstallStateFactory.isInstalledSelector(state)
                val workSpaceId = WorkspaceSelectors.workspaceIdSelector(state)

                // All three must hold: if the app is not installed, has no token or is not in
                // preview mode, the action maps to null and is dropped.
                if (
                    isInstalled &&
                    AuthorizationSelectors.tokenPresence(state) &&
                    SdkModeSelectors.isPreviewMode(state)
                ) {
                    // A missing registration, or one of another type, gives null, and then no
                    // action is emitted for this trigger.
                    val releasesDataSource = serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_RELEASE_DATA_SOURCE) as? AppInstallDataSource<ReleaseData>

                    releasesDataSource?.let { dataSource ->
                        val result = try {
                            dataSource.fetchAll(ReleaseDataSourceKey(workSpaceId, true))
                        } catch (error: CancellationException) {
                            // Rethrown so that mapLatest can cancel an older fetch when a newer
                            // action arrives, instead of that cancellation being reported as a
                            // fetch error.
                            throw error
                        } catch (error: Exception) {
                            // A failed fetch is reported here, so later actions still trigger
                            // fetches.
                            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
                                .error(error)
                            return@mapLatest SystemErrorActions.systemErrorAction(
                                systemCode = SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES,
                                systemError = error
                            )
                        }
                        // Any other result type yields null, which filterNotNull drops, so an
                        // unsuccessful result produces no action at all.
                        if (result is Result2.Success<Collection<ReleaseData?>?>) {
                            // Archived releases are left out
                            val releases = result.value?.filterNotNull()?.filter { it.releaseType !== PreviewTarget.ARCHIVED }
                            // A null collection from the source still yields a success action,
                            // with an empty list.
                            ReleasesLoadState.ReleasesLoadSuccess(releases ?: emptyList())
                        } else null
                    }
                } else null
            }
            .filterNotNull()
            .catch { error ->
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.noOp

                // The logger falls back to a no-op. After catch emits the error action the flow
                // completes; a failed fetch itself is caught above.
                logger.error(error)
                emit(
                    SystemErrorActions.systemErrorAction(
                        systemCode = SystemCodeConfiguration.ERROR_FETCH_ALL_RELEASES,
                        systemError = error
                    )
                )
            }.flowOn(epicDispatchers.dispatcher)
    }
}
