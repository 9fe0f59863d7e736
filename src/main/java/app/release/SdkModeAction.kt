/*
 * Actions handled by the SdkModeStates reducer: one replaces the active SDK mode, the other stores
 * the previous design-time mode.
 */
package app.release


import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
sealed class SdkModeAction {
    data class SdkModeChange(val sdkMode: DesignTimeMode): SdkModeAction()
    data class SdkModeUpdateLastDesignTimeMode(val previousDesignTimeMode: DesignTimeMode): SdkModeAction()
}
