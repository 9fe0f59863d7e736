@file:JvmName("DesignTimeSelectors")

package com.zalbetia.mxo.internal.designtime

import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.sdkMode
import com.zalbetia.mxo.internal.designtime.touchpoints.TouchpointsSelectors
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.interactions.InteractionConfigurationSelectors
import selectors.combine

/**
 * Whether no design time operation is currently waiting for completion.
 */
private val noPendingRequests = combine(
    TouchpointsSelectors.isCreatingTouchpointSelector,
    WorkspaceSelectors.workspaceIsFetchingSelector,
    InteractionConfigurationSelectors.designTimeIsObvaTiaLoading
) { isCreatingTouchpoint, isFetchingWorkspace, isLoadingObvaTia ->
    isCreatingTouchpoint != true && isFetchingWorkspace != true && isLoadingObvaTia != true
}

/**
 * Indicator of whether Interactive Content may attempt to fetch the list of interaction while in
 * Design Time mode.
 *
 * - `true` represents that there are no pending requests that have not yet completed.
 * - `false` represents that there is at least one call pending.
 */
internal val designTimeCanLoadInteractionContext = combine(noPendingRequests, sdkMode) { noPending, mode ->
    noPending && mode == SdkMode.DESIGN_TIME
}
