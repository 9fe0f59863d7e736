/*
 * Derives read-only values from the workspace slice of a MapState. Each public selector pairs
 * stateSelector with one projection through memoize1.
 */
package app.workspace

import app.memo.memoize1
import selector.Selector
import app.workspace.WorkspaceReducers.workspaceStateOf
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceState
import datasource.Identifier
import store.MapState

object WorkspaceSelectors {
    /**
     * A store without the slice is read as a default WorkspaceState, so the projections always
     * receive a non-null state.
     */
    private val stateSelector = Selector { state: MapState? -> state?.workspaceStateOf() ?: WorkspaceState() }

    val loadingSelector = memoize1(stateSelector, LoadingSelector::selectLoading)
    val workspaceIdSelector = memoize1(stateSelector, WorkspaceIdSelector::selectId)
    val workspaceIdTextSelector = memoize1(stateSelector, WorkspaceIdTextSelector::selectIdText)

    object LoadingSelector {
        fun selectLoading(state: WorkspaceState?) = state?.isFetchingWorkspace ?: false
    }

    object WorkspaceIdSelector {
        fun selectId(state: WorkspaceState?): Identifier? = state?.workspace?.id
    }

    object WorkspaceIdTextSelector {
        /**
         * No workspace gives an empty string rather than null.
         */
        fun selectIdText(state: WorkspaceState?) = state?.workspace?.id?.toString() ?: ""
    }
}
