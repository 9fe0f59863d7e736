/*
 * Adds the workspace slice to a map-based store and computes it from fetch results and
 * workspace-clearing actions. registerWorkspaceReducer chains onto the holder's existing reducer.
 * The earlier reducer runs first, and the workspace reducer then writes its result into the
 * returned map under the WorkspaceState class name.
 */
package app.workspace

import app.release.AppAction
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceState
import store.MapState
import store.Reducer
import store.ReducerHolder

object WorkspaceReducers {
    private val stateKey = WorkspaceState::class.simpleName!!

    // Wraps the holder's current reducer so the workspace state is reduced under its own key
    fun ReducerHolder.registerWorkspaceReducer() {
        val key = stateKey
        val workspaceReducer = createReducer()
        // Registering a second time throws from require, because the key is already in
        // registeredKeys.
        require(registeredKeys.add(key)) { "Key $key has already been added." }
        val previous = reducer
        reducer = Reducer { state: MapState?, action: Any ->
            val mapState = previous.invoke(state, action)
                ?: throw IllegalArgumentException("expected state returned for map based state")
            // A missing entry, or an entry of another type, reaches the workspace reducer as null.
            mapState.putValue(key, workspaceReducer.invoke(mapState.copyEntries()[key] as? WorkspaceState, action))
            mapState
        }
    }

    fun createReducer() = Reducer { state: WorkspaceState?, action: Any -> reduceWorkspace(state, action) }

    fun MapState.workspaceStateOf(): WorkspaceState? = copyEntries()[stateKey] as? WorkspaceState

    private fun reduceWorkspace(state: WorkspaceState?, action: Any): WorkspaceState? {
        var result = state

        // With a null state, reduceFetchResult returns null, so the action falls through.
        // FetchWorkspaceIdle as the first action therefore yields a default WorkspaceState, not
        // one with isFetchingWorkspace set.
        if (action is FetchWorkspaceResult) {
            val nextState = action.reduceFetchResult(state)
            if (nextState != null) {
                return nextState
            }
        }

        if (action is AppAction.ClearWorkspace) {
            // Clearing keeps a null state null; only the workspace field is reset.
            result = state?.copy(workspace = null)
        } else if (state == null) {
            return WorkspaceState()
        }

        return result
    }

    private fun FetchWorkspaceResult.reduceFetchResult(state: WorkspaceState?): WorkspaceState? =
        when (this) {
            FetchWorkspaceResult.FetchWorkspaceIdle -> {
                state?.copy(
                    isFetchingWorkspace = true,
                    fetchWorkspaceError = null,
                    fetchWorkspaceSystemCode = null,
                )
            }
            is FetchWorkspaceResult.FetchWorkspaceSuccess -> {
                // The system code from an earlier failure is cleared.
                state?.copy(
                    workspace = workspace,
                    isFetchingWorkspace = false,
                    fetchWorkspaceError = null,
                    fetchWorkspaceSystemCode = null,
                )
            }
            is FetchWorkspaceResult.FetchWorkspaceFailure -> {
                // A failure also drops any workspace that was already loaded.
                state?.copy(
                    workspace = null,
                    isFetchingWorkspace = false,
                    fetchWorkspaceError = throwable,
                    fetchWorkspaceSystemCode = systemCode,
                )
            }
        }
}
