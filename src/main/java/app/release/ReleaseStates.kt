package app.release

import com.zalbetia.mxo.internal.configuration.ReleaseState
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.registerSlice
import store.slice

/**
 * Keeps the releases of the workspace as the release fetch reports them.
 */
fun ReducerHolder.registerReleaseState() = registerSlice(Reducer<ReleaseState> { state, action ->
    val current = state ?: ReleaseState()
    when (action) {
        ReleasesLoadState.Loading -> current.copy(isLoadingReleases = true, loadingReleasesErrorCode = null, loadingReleasesError = null)
        is ReleasesLoadState.ReleasesLoadSuccess -> current.copy(isLoadingReleases = false, loadedReleases = action.releases)
        is ReleasesLoadState.ReleasesLoadFailure -> current.copy(
            isLoadingReleases = false,
            loadingReleasesErrorCode = action.systemCode,
            loadingReleasesError = action.throwable,
        )
        is AppAction.ClearWorkspace -> ReleaseState()
        else -> state
    }
})

internal fun MapState.getReleaseState(): ReleaseState? = slice()
