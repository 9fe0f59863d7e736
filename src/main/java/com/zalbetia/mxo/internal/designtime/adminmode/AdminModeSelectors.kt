/*
 * Derives boolean flags for the design-time admin views: whether they exist, whether they may
 * render and whether they may be updated. Each public flag is built from smaller selectors through
 * map, select or combine. A missing admin mode state is read as false, so callers get a plain
 * boolean and never a null.
 */
package com.zalbetia.mxo.internal.designtime.adminmode

import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors
import com.zalbetia.mxo.internal.designtime.authorization.authorizationIsAuthenticatedSelector
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.interactions.InteractionConfigurationSelectors
import selector.Selector
import selectors.combine
import mapped.map
import selectors.select

internal object AdminModeSelectors {

    /**
     * Turns the nullable input into the admin mode state and stays null when the input is null;
     * the two mapped selectors below fall back to false in that case.
     */
    private val adminModeStateSelector = Selector { it?.toAdminModeState() }

    internal val adminModeViewsCreatedSelector = adminModeStateSelector.map { it?.adminViewsCreated ?: false }

    private val adminModeIsUpdatingViewsSelector = adminModeStateSelector.map { it?.isUpdatingAdminViews ?: false }

    /**
     * Rendering needs all four inputs to agree; for example, being authenticated with a workspace
     * id still gives false while designTimeIsObvaTiaLoading is true.
     */
    internal val adminModeViewsCanRenderSelector = select(
        InteractionConfigurationSelectors.designTimeIsObvaTiaLoading,
        InteractionConfigurationSelectors.designTimeIsUpdatingOnScreenInteractions,
        authorizationIsAuthenticatedSelector,
        WorkspaceSelectors.workspaceIdSelector
    ) { isObvaTiaLoading, isUpdatingOnScreenInteractions, isAuthenticated, workspaceId ->
        !isObvaTiaLoading && !isUpdatingOnScreenInteractions && isAuthenticated && workspaceId != null
    }

    internal val adminModeViewsCanBeUpdatedSelector = adminModeIsUpdatingViewsSelector.combine(
        adminModeViewsCreatedSelector,
        ActivityLifecycleSelectors.activityLifecycleResumedActivity
    ) { adminModeIsUpdatingViews, viewsCreated, activity ->
        // views can be updated once created, while no update runs and an activity is resumed
        !adminModeIsUpdatingViews && viewsCreated && activity != null
    }
}
