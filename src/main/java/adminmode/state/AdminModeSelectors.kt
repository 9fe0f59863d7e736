/*
 * Derives admin-mode flags from the top-level MapState by reading its AdminModeState entry. It
 * then combines them with interaction configuration, authorization, workspace and current-activity
 * selectors to produce a request permission flag and a UI visibility flag.
 */
package adminmode.state

import android.app.Activity
import app.auth.AuthorizationSelectors
import app.epics.InteractionConfigurationSelectors
import app.lifecycle2.ActivityProvider
import app.memo.memoize1
import app.memo.memoize3
import app.memo.memoize4
import selector.Selector
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.designtime.adminmode.AdminModeState
import datasource.Identifier
import store.MapState

/**
 * Yields null when the map is null or has no AdminModeState entry.
 */
private val stateSelector = Selector { mapState: MapState? ->
    selectAdminState(mapState)
}

/**
 * Reads adminViewsCreated, which Activate and Reveal set; a missing state counts as false.
 */
internal val adminActiveSelector = memoize1(stateSelector) { state: AdminModeState? ->
    state?.adminViewsCreated == true
}

private val adminVisibleSelector = memoize1(stateSelector) { state: AdminModeState? ->
    state?.isUpdatingAdminViews == true
}

/**
 * True only when interaction is neither enabled nor updating, a token is present and a workspace
 * id exists.
 */
internal val requestAllowedSelector =
    memoize4(
        InteractionConfigurationSelectors.getEnabledSelector(),
        InteractionConfigurationSelectors.getUpdatingSelector(),
        AuthorizationSelectors.tokenPresence,
        WorkspaceSelectors.workspaceIdSelector
    ) { enabled: Boolean, fFlag: Boolean, tokenPresence: Boolean, workspaceId: Identifier? ->
        !enabled && !fFlag && tokenPresence && workspaceId != null
    }

/**
 * True only when an activity is current and neither isUpdatingAdminViews nor adminViewsCreated is
 * set, so it turns false after Activate.
 */
internal val adminUiVisibleSelector =
    memoize3(
        adminVisibleSelector,
        adminActiveSelector,
        ActivityProvider.currentActivity
    ) { adminIsVisible: Boolean, adminIsActive: Boolean, activity: Activity? ->
        !adminIsVisible && !adminIsActive && activity != null
    }

private fun selectAdminState(mapState: MapState?): AdminModeState? = mapState?.selectState()
