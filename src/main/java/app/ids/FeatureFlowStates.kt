package app.ids

import store.MapState

import app.epic2.enabledSelector
import app.epics.InteractionConfigurationSelectors
import app.memo.memoize2
import app.memo.memoize3
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeSelectors
import selector.Selector
import app.workspace.WorkspaceSelectors

// True only while none of the three source flags is set.
private val defaultFlow: Selector<MapState?, Boolean> =
    memoize3(
        enabledSelector,
        WorkspaceSelectors.loadingSelector,
        InteractionConfigurationSelectors.enabledSelector
    ) { featureEnabled: Boolean, workspaceLoading: Boolean, addressBookLoading: Boolean ->
        !featureEnabled && !workspaceLoading && !addressBookLoading
    }

/**
 * [defaultFlow], further limited to SDK modes other than [DesignTimeMode.RUNTIME].
 */
val gatedFlow: Selector<MapState?, Boolean> =
    memoize2(
        defaultFlow,
        SdkModeSelectors.currentMode
    ) { featureEnabled: Boolean, sdkMode: DesignTimeMode ->
        featureEnabled && sdkMode != DesignTimeMode.RUNTIME
    }
