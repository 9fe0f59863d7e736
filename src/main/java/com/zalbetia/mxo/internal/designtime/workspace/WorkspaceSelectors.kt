package com.zalbetia.mxo.internal.designtime.workspace

import nullableselectormapping.mapNullable
import selector.Selector
import mapped.map

/**
 * An object defining multiple selector functions for retrieving
 * various states from the app which relate to workspaces
 */
internal object WorkspaceSelectors {
    /**
     * Falls back to a default WorkspaceState when there is no state or the lookup yields null, so
     * the selectors below always get a value.
     */
    private val stateSelector = Selector {
        val workspaceState = it?.let {
            WorkspaceStateLookup(it)
        }

        workspaceState
            ?: WorkspaceState()
    }

    /**
     * Reports false whenever no workspace state is available.
     */
    private val isFetchingSelector = stateSelector.map {
        it?.also { workspaceState ->
            return@map workspaceState.isFetching
        }
        return@map false
    }

    /**
     * Yields null when there is no state or the state holds no workspace id.
     */
    private val workspaceIdSelector = stateSelector.mapNullable {
        it?.also { state ->
            return@mapNullable state.workspaceId?.id
        }

        return@mapNullable null
    }

    /**
     * Yields the id as a string, or "" when either the state or its id is absent, so callers never
     * receive null.
     */
    private val configuredWorkspaceIdSelector = stateSelector.map {
        var output = ""

        it?.also { state ->
            state.workspaceId?.id?.also { id ->
                output = id.toString()
            }
        }

        return@map output
    }

    /**
     * Select the [Boolean] which maps to the isFetching property
     * in [WorkspaceState]
     *
     * @return [isFetchingSelector]
     */
    val selectWorkspaceIsFetching: Selector
        get() = isFetchingSelector
    /**
     * Select the workspace id value currently in state, defaults to null
     *
     * @return [workspaceIdSelector]
     */
    val selectWorkspaceId: Selector
        get() = workspaceIdSelector

    /**
     * Select the string form of the workspace id currently in state, or an empty string value
     *
     * @return [configuredWorkspaceIdSelector]
     */
    val configuredWorkspaceId: Selector
        get() = configuredWorkspaceIdSelector
}
