/*
 * Derives the preview panel's view data from the map-based store through memoized selectors.
 * Visibility combines the slice's open flag with release and install state. The enabled status
 * also requires preview mode and at least one active feature. A monitor request is built from
 * site, release, mode, workspace and identity values, and its string form is what the panel
 * displays.
 */
package app.preview

import app.epic2.enabledSelector
import app.epic3.IdentitySelectors
import app.epics.InteractionConfigurationSelectors
import app.auth.AuthorizationSelectors
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.PreviewTarget
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import selector.Selector
import app.workspace.WorkspaceSelectors
import app.memo.memoize5
import app.memo.memoize1
import app.memo.memoize3
import app.memo.memoize4
import app.memo.memoize7
import app.install.InstallStateFactory
import app.http.HttpRequest2
import store.MapState
import com.zalbetia.mxo.internal.designtime.preview.ui.PreviewUiState

internal object PreviewStates {
    private val rootState = Selector<MapState, PreviewUiState?> {
        // with(PreviewStateReducers) brings the getState extension into scope. A null map state
        // gives null.
        with(PreviewStateReducers) { it?.getState() }
    }

    private val visibleState = rootState.memoize1 {
        // A missing preview state counts as a closed panel.
        it?.isPanelOpen ?: false
    }

    /**
     * By Kotlin precedence, this reads as (isVisible && workspaceId != null) || (isVisible &&
     * !isInstalled). For example, an open panel with no current item and installation done gives
     * false.
     */
    @get:JvmName("combinedVisibilitySelector")
    val combinedVisibility =
        visibleState.memoize3(
            ReleaseStateSelectors.currentItem,
            InstallStateFactory.getInstallStateSelector(),
        ) { isVisible, workspaceId, isInstalled ->
            isVisible && workspaceId != null || isVisible && !isInstalled
        }

    /**
     * Preview mode and visibility are both required, plus at least one of the five feature flags.
     * For example, preview and visible with all five flags false gives false.
     */
    @get:JvmName("panelEnabledSelector") val panelEnabled =
        memoize7(
            SdkModeSelectors.isPreviewMode,
            InteractionConfigurationSelectors.enabledSelector,
            ReleaseStateSelectors.enabledReleaseStates,
            WorkspaceSelectors.loadingSelector,
            AuthorizationSelectors.isRefreshing,
            enabledSelector,
            combinedVisibility,
        ) { preview, ev, re, loading, refreshing, visitorEnabled, isVisible ->
            preview && isVisible && (ev || re || loading || refreshing || visitorEnabled)
        }

    private val panelInfo =
        memoize5(
            SiteConfigSelectors.authoritySelector,
            ReleaseStateSelectors.currentItemIdString,
            SdkModeSelectors.mode,
            WorkspaceSelectors.workspaceIdSelector,
            IdentitySelectors.identityStringSelector,
        ) { baseUrl, releaseId, mode, workspaceId, tid ->
            var request: HttpRequest2? = null
            // A missing input or RUNTIME mode yields no request. releaseId and tid are checked
            // only for emptiness, not for null.
            if (baseUrl.isNullOrEmpty() ||
                releaseId.isEmpty() ||
                workspaceId == null ||
                tid.isEmpty() ||
                mode == DesignTimeMode.RUNTIME
            ) {
                request = null
            } else {
                // Any other mode that reaches this point, such as a design-time mode, targets the
                // in-the-works item.
                val previewMode = when (mode) {
                    DesignTimeMode.PREVIEW_WORKS -> PreviewTarget.IN_THE_WORKS
                    DesignTimeMode.PREVIEW_LAUNCHPAD -> PreviewTarget.LAUNCHPAD
                    else -> PreviewTarget.IN_THE_WORKS
                }
                // The builder itself returns null when a field is empty or no HttpRequestFactory
                // is registered. Exceptions thrown while building also become null.
                try {
                    request = MonitorUrlFactory.build {
                        setBaseUrl(baseUrl)
                        setTid(tid)
                        setMode(previewMode)
                        setReleaseId(releaseId)
                        setInfo(workspaceId.toString())
                    }
                } catch (ex: Exception) {
                    request = null
                }
            }
            request
        }

    @get:JvmName("panelDisplaySelector") val panelDisplay =
        panelInfo.memoize1 { info ->
            info?.toString() ?: ""
        }

    @get:JvmName("panelVisibilityFlowSelector") val panelVisibilityFlow =
        memoize4(
            ReleaseStateSelectors.hasInTheWorksItemOrNull(),
            ReleaseStateSelectors.hasLaunchpadItemOrNull(),
            ReleaseStateSelectors.hasLiveItemOrNull(),
            InstallStateFactory.getInstallStateSelector(),
        ) { inTheWorks, launchpad, live, initialized ->
            if (initialized) {
                PreviewPanelVisibleInformation(
                    enableInTheWorks = inTheWorks,
                    enableLaunchPad = launchpad,
                    enableLive = live,
                )
            } else {
                PreviewPanelVisibleInformation(
                    enableInTheWorks = false,
                    enableLaunchPad = false,
                    enableLive = false,
                )
            }
        }
    /**
     * Same feature check as in panelEnabled, but without preview mode, visibility or the
     * refreshing flag.
     */
    private val anyVisible =
        memoize4(
            InteractionConfigurationSelectors.enabledSelector,
            ReleaseStateSelectors.enabledReleaseStates,
            WorkspaceSelectors.loadingSelector,
            enabledSelector,
        ) { settings, x1, x2, visitor ->
            settings || x1 || x2 || visitor
        }

    @JvmStatic
    fun getAnyVisible(): Selector<MapState, Any?> {
        return anyVisible
    }

    fun getPanelEnabled(): Selector<MapState, Any?> {
        return panelEnabled
    }

    fun getPanelDisplay(): Selector<MapState, Any?> {
        return panelDisplay
    }

    fun getCombinedVisibility(): Selector<MapState, Any?> {
        return combinedVisibility
    }

    fun getPanelVisibilityFlow(): Selector<MapState, Any?> {
        return panelVisibilityFlow
    }
}
