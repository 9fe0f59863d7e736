/*
 * Turns the app state into boolean flags that decide whether the dradanex chip is loading, shown
 * or detached. One private selector pulls the dradanex state out of the app state, and small
 * selectors read single fields from it, mapping missing state to false or keeping it as null. The
 * combineTwo to combineSix helpers join these with workspace, touchpoint, overlay, mode and
 * activity lifecycle selectors, so each result is computed from the selectors it lists.
 * dradanexVisible uses both dradanexLoading and isConfiguring, while dradanexDetached depends only
 * on lifecycle info and the permission request flag.
 */
@file:JvmName("DradanexSelectors")

package com.zalbetia.mxo.internal.designtime.dradanex.state

import store.MapState as AppState
import combinator.combineFive
import combinator.combineSix
import combinator.combineThree
import combinator.combineTwo
import combinator.select
import com.zalbetia.mxo.internal.activitylifecycle.ActivityState
import com.zalbetia.mxo.internal.activitylifecycle.activityLifecycleInfo
import com.zalbetia.mxo.internal.activitylifecycle.activityLifecycleResumedInfo
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.releasesAreLoading
import com.zalbetia.mxo.internal.configuration.sdkMode
import com.zalbetia.mxo.internal.designtime.popover.state.popoverOpenSelector
import com.zalbetia.mxo.internal.designtime.preview.ui.previewPanelOpen
import com.zalbetia.mxo.internal.designtime.touchpoints.isCreatingTouchpointSelector
import com.zalbetia.mxo.internal.designtime.ui.navigation.activityOpen
import com.zalbetia.mxo.internal.designtime.workspace.workspaceIsFetchingSelector
import com.zalbetia.mxo.internal.interactions.designTimeIsObvaTiaLoading
import com.zalbetia.mxo.internal.interactions.designTimeIsUpdatingOnScreenInteractions
import com.zalbetia.mxo.internal.runtime.optimizations.notifications.fullscreen.state.selectFullScreenNotificationIsOpen
import lifecycleinfo.ActivityLifecycleInfo
import mapping.selectNullable
import selector.Selector
import statereader.readPokerchipState

/**
 * Root of every dradanex field selector below; a null app state passes through as a null
 * DradanexState.
 */
private val dradanexStateSelector: Selector<AppState, DradanexState?> =
    Selector { appState: AppState? ->
        appState.toDradanexState()
    }

/**
 * Kept nullable so that missing state stays distinct from an explicit false. dradanexVisible
 * treats both the same.
 */
internal val selectDradanexIsDrawOverPermissionDenied: Selector<AppState, Boolean?> =
    dradanexStateSelector.selectNullable { it?.isDrawOverPermissionDenied }

/**
 * Missing dradanex state reads as no invalid message open.
 */
private val selectDradanexIsInvalidMessageOpen: Selector<AppState, Boolean> =
    dradanexStateSelector.select { it?.isInvalidMessageOpen ?: false }

/**
 * Missing state reads as not requesting; in dradanexDetached a true value alone marks the chip
 * detached, whatever the lifecycle says.
 */
internal val selectDradanexIsRequestingRequiredPermissions: Selector<AppState, Boolean> =
    dradanexStateSelector.select { it?.isRequestingRequiredPermissions ?: false }

/**
 * True while the workspace is fetching or a touchpoint is being created.
 */
private val isConfiguring: Selector<AppState, Boolean> =
    combineTwo(
        workspaceIsFetchingSelector,
        isCreatingTouchpointSelector
    ) { workspaceIsFetching: Boolean, touchpointCreating: Boolean ->
        workspaceIsFetching || touchpointCreating
    }

/**
 * Any one of the five overlays being open is enough to hide the chip.
 */
private val areOtherScreensOpen: Selector<AppState, Boolean> =
    combineFive(
        popoverOpenSelector,
        activityOpen,
        selectDradanexIsInvalidMessageOpen,
        previewPanelOpen,
        selectFullScreenNotificationIsOpen
    ) {
            // Lambda parameters bind by position, so their order must follow the selector list
            // above.
            popoverOpen: Boolean, activityOpen: Boolean, invalidMessageOpen: Boolean, previewPanelOpen: Boolean, fullScreenNotificationOpen: Boolean ->

        popoverOpen ||
            activityOpen ||
            invalidMessageOpen ||
            previewPanelOpen ||
            fullScreenNotificationOpen
    }

/**
 * Outside DESIGN_TIME this is always false, so isConfiguring is also checked directly in
 * dradanexVisible to hide the chip in every mode.
 */
internal val dradanexLoading: Selector<AppState, Boolean> =
    combineFive(
        releasesAreLoading,
        designTimeIsObvaTiaLoading,
        designTimeIsUpdatingOnScreenInteractions,
        isConfiguring,
        sdkMode
    ) {
            // Example: releases loading with sdkMode not DESIGN_TIME gives false, because the mode
            // check is ANDed with the whole group.
            releasesAreLoading: Boolean, obvaTiaLoading: Boolean, updatingOnScreenInteractions: Boolean, configuring: Boolean, sdkMode: SdkMode, ->

        sdkMode == SdkMode.DESIGN_TIME && (
            releasesAreLoading ||
                obvaTiaLoading ||
                updatingOnScreenInteractions ||
                configuring
            )
    }

/**
 * Shown only when every condition holds; any single failing check hides the chip.
 */
internal val dradanexVisible: Selector<AppState, Boolean> =
    combineSix(
        dradanexLoading,
        areOtherScreensOpen,
        selectDradanexIsDrawOverPermissionDenied,
        isConfiguring,
        activityLifecycleInfo,
        activityLifecycleResumedInfo
    ) {
            // A null permission flag passes like false, but null lifecycle info hides the chip.
            // Example: info for activity A STOPPED with resumed info for A hides it, while resumed
            // info for B shows it.
            loading: Boolean, screensOpen: Boolean, permissionDenied: Boolean?, configuring: Boolean,
            activityLifecycleInfo: ActivityLifecycleInfo?,
            activityLifecycleResumedInfo: ActivityLifecycleInfo?, ->

        !loading &&
            !screensOpen && !configuring &&
            (permissionDenied == null || permissionDenied == false) &&
            activityLifecycleInfo != null &&
            // Hidden only while the same activity is the stopped one.
            (activityLifecycleResumedInfo == null ||
                activityLifecycleInfo.activityId !=
                activityLifecycleResumedInfo.activityId ||
                activityLifecycleInfo.activityState !=
                ActivityState.STOPPED)
    }

/**
 * When both lifecycle infos are null the ids match, but the null state is not DESTROYED, so only
 * requestingPermissions can make the result true.
 */
internal val dradanexDetached: Selector<AppState, Boolean> =
    combineThree(
        activityLifecycleInfo,
        activityLifecycleResumedInfo,
        selectDradanexIsRequestingRequiredPermissions
    ) { activityLifecycleInfo: ActivityLifecycleInfo?,
        activityLifecycleResumedInfo: ActivityLifecycleInfo?,
        requestingPermissions: Boolean ->

        (
            ((
                // Detached once the same activity has been destroyed.
                activityLifecycleInfo?.activityId ==
                    activityLifecycleResumedInfo?.activityId
                ) &&
                activityLifecycleInfo?.activityState ==
                ActivityState.DESTROYED
                ) ||
            requestingPermissions
            )
    }

/**
 * A null AppState yields a null DradanexState, which the selectors below map to false or keep as
 * null.
 */
private fun AppState?.toDradanexState(): DradanexState? {
    // readPokerchipState runs only for a non-null app state; return@let hands its result back as
    // the function's value.
    return this?.let { appState ->
        return@let readPokerchipState(appState)
    }
}
