/*
 * Groups SDK modes into the two design-time modes and the three preview modes. SdkModeSelectors
 * and SdkModeUpdater test membership against these sets.
 */
package app.release

import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import java.util.EnumSet

object SdkModeSets {
    val designTimeModes: EnumSet<DesignTimeMode> = EnumSet.of(
        DesignTimeMode.DESIGN_TIME_OFF, DesignTimeMode.DESIGN_TIME_ON
    )
    val previewModes: EnumSet<DesignTimeMode> = EnumSet.of(
        DesignTimeMode.PREVIEW_LAUNCHPAD, DesignTimeMode.PREVIEW_WORKS, DesignTimeMode.PREVIEW_LIVE
    )
}
