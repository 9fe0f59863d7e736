/*
 * Reacts to each successful releases load by checking whether any loaded release matches the SDK
 * mode held in state. If a preview mode is selected and none matches, it emits a mode change to
 * PREVIEW_WORKS; otherwise nothing is emitted. An error in the flow is logged through the located
 * logger, or a no-op logger when none is found, and the flow then completes.
 */
package com.zalbetia.mxo.internal.configuration

import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import epic.Epic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import app.logging3.Logger2
import app.release.ReleasesLoadState
import app.release.SdkModeAction
import app.release.SdkModeSelectors.mode as selectSdkMode
import app.release.SdkModeSets
import app.release.toPreviewType

internal fun configurationReleaseForCurrentModeExistsEpic() = Epic { serviceLocator, actions, getState ->
    actions
        .filterIsInstance<ReleasesLoadState.ReleasesLoadSuccess>()
        .mapNotNull {
            // The mode is read from state each time a load success arrives, so it reflects the
            // latest mode rather than the one at epic start.
            val mode = selectSdkMode(getState())
            val currentReleaseForMode = it.releases.firstOrNull {
                it.toPreviewType() == mode
            }

            // if the client has requested a Preview mode, but there aren't any releases of that type cached,
            // switch to PREVIEW_WORKS
            if (mode in SdkModeSets.previewModes && currentReleaseForMode == null) {
                SdkModeAction.SdkModeChange(SdkMode.PREVIEW_WORKS)
            } else {
                null
            }
        }
        .catch {
            (
                serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.NoOpLogger
                ).logThrowable(it)
        }
}
