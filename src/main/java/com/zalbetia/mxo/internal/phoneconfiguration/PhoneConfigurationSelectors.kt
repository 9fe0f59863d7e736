/*
 * Derives screen layout values from the app's phone configuration state through a chain of
 * selectors. A root selector pulls the configuration out of the store state, and intermediate
 * selectors narrow it to pieces of its dimensions. The public selectors combine those pieces into
 * a status bar height, a display height, and the top and bottom edges that can be drawn on.
 * Missing pieces arrive as null and are replaced by defaults such as 0, portrait, or the running
 * SDK level.
 */
package com.zalbetia.mxo.internal.phoneconfiguration

import app.phoneconfig.phoneConfigurationState
import android.os.Build
import android.view.WindowManager
import combining.combine
import device.DeviceInformation
import mapped.map
import selector.Selector
import store.MapState as AppState

internal object PhoneConfigurationSelectors {
    /**
     * Returns null when the store state is null, so every downstream selector has to accept null
     * input.
     */
    private val stateSelector = Selector { toPhoneConfigurationState(it) }

    private val dimensions = stateSelector.map { it?.dimensions() }
    private val windowInsets = dimensions.map { it?.windowInsets() }
    private val windowVisibleFrameBounds = dimensions.map { it?.windowVisibleFrameBounds() }
    private val windowFlags = dimensions.combine { it?.windowFlags() ?: 0 }
    private val statusBarDimensions = dimensions.map { it?.statusBarDimensions() }
    private val contentDimensions = dimensions.map { it?.contentDimensions() }
    private val displayDimensions = dimensions.map { it?.displayDimensions() }

    /**
     * Falls back to the device's own SDK level when the state carries none, so the version checks
     * below still work.
     */
    val androidSdkVersion = stateSelector.combine { it?.androidSdkVersion() ?: Build.VERSION.SDK_INT }

    private val bottomNavigationBarDimensions = dimensions.map { it?.bottomNavigationBar() }

    private val orientation = stateSelector.combine { it?.orientation() ?: Orientation.PORTRAIT }

    val statusBarHeight =
        statusBarDimensions.combine { it?.height()?.pixels() ?: 0 }

    val displayHeight =
        displayDimensions.combine { it?.height()?.pixels() ?: 0 }

    /**
     * Uses the first source that applies: fullscreen gives 0, on API 23+ the inset top wins, then
     * a positive frame top, then the status bar height, then -9999999. Example: no fullscreen
     * flag, sdk 30 and an inset top of 80 give 80.
     */
    val minDrawableTop =
        combine(
            windowVisibleFrameBounds,
            windowInsets,
            statusBarDimensions,
            windowFlags,
            androidSdkVersion,
        ) { frameBounds, insets, statusBar, flags, sdk ->
            val isFullscreen = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
            when {
                isFullscreen -> 0
                sdk >= Build.VERSION_CODES.M && insets != null -> insets.top()
                frameBounds != null && frameBounds.top() > 0 -> frameBounds.top()
                statusBar != null -> statusBar.height()?.pixels() ?: -9999999
                else -> -9999999
            }
        }

    /**
     * Takes its result from the first source with a positive value, and missing inputs read as 0
     * so their branch is skipped. Example: a display height of 2400 with a bottom inset of 126 on
     * API 30 gives 2274.
     */
    val maxDrawableBottom =
        combine(
            displayDimensions,
            windowVisibleFrameBounds,
            bottomNavigationBarDimensions,
            windowInsets,
            contentDimensions,
            androidSdkVersion,
            orientation,
        ) { display, frameBounds, bottomNav, insets, content, sdk, orientation ->
            val displayH = display?.height()?.pixels() ?: 0
            val navH = bottomNav?.height()?.pixels() ?: 0
            val insetBottom = insets?.bottom() ?: 0
            val frameBottom = frameBounds?.bottom() ?: 0
            val contentBottom = content?.frame()?.bottom() ?: 0

            when {
                // API 23+: system insets
                sdk >= Build.VERSION_CODES.M && insetBottom > 0 -> displayH - insetBottom
                // Nav bar present, not in landscape
                navH > 0 && orientation != Orientation.LANDSCAPE -> displayH - navH
                // Window visible frame bounds
                frameBottom > 0 -> frameBottom
                // Content frame bottom
                contentBottom > 0 -> contentBottom
                // Fallback: no known bottom
                else -> -9999999
            }
        }

    private fun toPhoneConfigurationState(appState: AppState?): PhoneConfigurationState? {
        return appState?.let {
            it.phoneConfigurationState()
        }
    }
}
