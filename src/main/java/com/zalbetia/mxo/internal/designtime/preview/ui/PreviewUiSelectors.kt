/*
 * Derives the preview panel's UI flags and monitor URL from the app state through chained
 * selectors. The raw UI state feeds an open flag. That flag is combined with release selection and
 * connectivity, and the result is combined with several loading flags. The monitor URL is built
 * from authority, release, SDK mode, workspace and tid, then turned into a string. The public
 * functions at the end give out the file-level selector instances.
 */
@file:JvmName("PreviewUiSelectors")

package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.ReleaseSelectors
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelected
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelectedIdRaw
import com.zalbetia.mxo.internal.configuration.releasesHasInTheWorks
import com.zalbetia.mxo.internal.configuration.releasesHasLaunchpad
import com.zalbetia.mxo.internal.configuration.releasesHasLive
import com.zalbetia.mxo.internal.configuration.ReleaseType
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.sdkMode
import com.zalbetia.mxo.internal.configuration.sdkModeIsInPreview
import com.zalbetia.mxo.internal.designtime.authorization.isAuthenticatingSelector
import com.zalbetia.mxo.internal.designtime.touchpoints.TouchpointsSelectors
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.identity.IdentitySelectors
import com.zalbetia.mxo.internal.interactions.InteractionConfigurationSelectors
import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import combined.CombinedSelector
import mapped.MappedSelector
import preview.PreviewPanelVisibility
import preview.monitorUrlBuilder
import selector.Selector
import store.MapState as AppState

private val uiState = Selector { state: AppState? ->
    selectUiState(state)
}

private val isOpen = CombinedSelector(uiState) {
    it?.isOpen == true
}

/**
 * Open and offline counts as showing even with no release. For example, open with no release and
 * no internet gives true, while open with no release and internet gives false.
 */
private val previewPanelOpen = CombinedSelector(
    isOpen,
    releaseCurrentlySelected,
    hasInternetSelector
) { isOpen, releaseSelected, hasInternet ->
    (isOpen && releaseSelected != null) || (isOpen && !hasInternet)
}

/**
 * True only in preview mode with the panel showing and at least one of the five flags set. Unlike
 * previewIsConfiguring, it also counts authentication.
 */
private val previewLoading = CombinedSelector(
    sdkModeIsInPreview,
    InteractionConfigurationSelectors.designTimeIsObvaTiaLoading,
    ReleaseSelectors.releasesAreLoading,
    WorkspaceSelectors.workspaceIsFetchingSelector,
    isAuthenticatingSelector,
    TouchpointsSelectors.isCreatingTouchpointSelector,
    previewPanelOpen
) { inPreview, obvaTiaLoading, releasesLoading, workspaceFetching, authenticating,
    creatingTouchpoint, panelOpen ->
    inPreview && panelOpen && (obvaTiaLoading || releasesLoading || workspaceFetching ||
        authenticating || creatingTouchpoint)
}

private val previewMonitorUrl = MappedSelector(
    ConfigurationSelectors.thinstanceAuthority,
    releaseCurrentlySelectedIdRaw,
    sdkMode,
    WorkspaceSelectors.workspaceIdSelector,
    IdentitySelectors.identityTidRawSelector
) { authority, releaseId, sdkMode, workspaceId, tid ->
    if (!(authority.isNullOrEmpty() || releaseId.isEmpty() || workspaceId == null ||
            tid.isEmpty() || sdkMode == SdkMode.RUNTIME)
    ) {
        // Runtime is already excluded, so launchpad preview maps to LAUNCHPAD and every other mode
        // maps to IN_THE_WORKS.
        val releaseType = when (sdkMode) {
            SdkMode.PREVIEW_LAUNCHPAD -> ReleaseType.LAUNCHPAD
            SdkMode.PREVIEW_WORKS -> ReleaseType.IN_THE_WORKS
            else -> ReleaseType.IN_THE_WORKS
        }

        // An exception from the builder is swallowed, so the selector falls through to null
        // instead of failing.
        try {
            return@MappedSelector monitorUrlBuilder {
                authority(authority)
                tid(tid)
                releaseType(releaseType)
                releaseId(releaseId)
                workspaceId(workspaceId.toString())
            }
        } catch (exception: Exception) {
            // suppress
        }
    }

    null
}

private val previewMonitorUrlString = CombinedSelector(
    previewMonitorUrl
) {
    // A null URL becomes an empty string, so consumers always get a String.
    it?.toString() ?: ""
}

private val previewPanelVisibleInformation = CombinedSelector(
    releasesHasInTheWorks,
    releasesHasLaunchpad,
    releasesHasLive,
    hasInternetSelector
) { hasInTheWorks, hasLaunchpad, hasLive, hasInternet ->
    if (hasInternet) {
        PreviewPanelVisibility(hasInTheWorks, hasLaunchpad, hasLive)
    } else {
        PreviewPanelVisibility()
    }
}

/**
 * Uses the same loading flags as previewLoading but leaves out authentication, preview mode and
 * panel state.
 */
private val previewIsConfiguring = CombinedSelector(
    InteractionConfigurationSelectors.designTimeIsObvaTiaLoading,
    ReleaseSelectors.releasesAreLoading,
    WorkspaceSelectors.workspaceIsFetchingSelector,
    TouchpointsSelectors.isCreatingTouchpointSelector
) { obvaTiaLoading, releasesLoading, workspaceFetching, creatingTouchpoint ->
    obvaTiaLoading || releasesLoading || workspaceFetching || creatingTouchpoint
}

/**
 * Each call returns the same file-level selector instance.
 */
fun previewIsConfiguring() = previewIsConfiguring

fun previewLoading() = previewLoading

fun previewMonitorUrlString() = previewMonitorUrlString

fun previewPanelOpen() = previewPanelOpen

fun previewPanelVisibleInformation() = previewPanelVisibleInformation

/**
 * A null state gives a null UI state, which isOpen treats as closed.
 */
private fun selectUiState(state: AppState?): PreviewUiState? = state?.toUiState()
