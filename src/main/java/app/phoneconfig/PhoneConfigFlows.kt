/*
 * Derives layout numbers from the store's phone configuration state through a chain of selectors.
 * stateFlow pulls out the state, displayFlow its dimensions, and single-field readers feed memoize
 * wrappers that the two calculators combine into a reserved top height and a viewport height. Five
 * public accessors expose the derived flows, and missing data falls back to 0, a default or the
 * -9999999 marker instead of null.
 */
package app.phoneconfig

import android.os.Build
import android.view.WindowManager
import app.insets.BottomNavigationBarDimensionData
import app.insets.Bounds
import app.insets.ContentDimensions
import app.insets.Dimensions
import app.insets.DisplayDimensions
import app.insets.StatusBarDimensions
import app.insets.SystemInsets
import app.memo.memoize4
import app.memo.memoize6
import selector.Selector
import com.zalbetia.mxo.internal.phoneconfiguration.PhoneConfigurationState
import app.memo.memoize1
import store.MapState

object PhoneConfigFlows {

    @JvmStatic
    fun viewportSize() = viewportSizeFlow
    @JvmStatic
    fun reservedHeight() = reservedHeightFlow
    fun sdkVersion() = sdkVersionFlow
    fun width() = widthFlow
    fun height() = heightFlow

    // -9999999 marks a height that could not be determined.
    object ViewportHeightCalculator {
        /**
         * Tries four sources in a fixed priority and returns the first usable one.
         */
        fun computeViewportHeight(
            displayDimensions: DisplayDimensions?,
            bounds: Bounds?,
            bottomNavHeight: BottomNavigationBarDimensionData?,
            systemInsets: SystemInsets?,
            contentDimensions: ContentDimensions?,
            orientation: Orientation
        ): Int {
            val screenHeight = displayDimensions?.rectangle?.height ?: 0
            val bottomNavHeightValue = bottomNavHeight?.rectangle?.height ?: 0
            val insetsHeight = systemInsets?.bottom ?: 0
            val availableHeight = contentDimensions?.bounds?.height ?: 0
            val windowHeight = bounds?.height ?: 0

            return when {
                // Bottom insets win over every other source: a 2400 screen with a 126 inset gives
                // 2274, whatever the navigation bar reports.
                insetsHeight > 0 -> screenHeight - insetsHeight
                // In landscape the navigation bar is ignored and the check falls through to the
                // window bounds height.
                bottomNavHeightValue > 0 && orientation != Orientation.LANDSCAPE -> screenHeight - bottomNavHeightValue
                windowHeight > 0 -> windowHeight
                availableHeight > 0 -> availableHeight
                else -> -9999999
            }
        }
    }

    object SizeReader {
        fun sizeOf(dimensions: Dimensions?) = dimensions?.displayDimensions
    }

    object DensityReader {
        fun densityOf(dimensions: Dimensions?) = dimensions?.windowFlags ?: 0
    }

    object CutoutReader {
        fun cutoutOf(dimensions: Dimensions?) = dimensions?.contentDimensions
    }

    object SafeAreaReader {
        fun safeAreaOf(dimensions: Dimensions?) = dimensions?.bottomNavigationBarDimensions
    }

    object ConfigReader {
        fun configOf(dimensions: Dimensions?) = dimensions?.windowInsets
    }

    object SdkVersionReader {
        /**
         * Uses the running device's SDK level when the state is null.
         */
        fun sdkVersionOf(state: PhoneConfigurationState?) = state?.androidSdkVersion ?: Build.VERSION.SDK_INT
    }

    object OrientationReader {
        fun orientationOf(state: PhoneConfigurationState?) = state?.orientation ?: Orientation.PORTRAIT
    }

    object WidthReader {
        fun widthOf(displayDimensions: DisplayDimensions?) = displayDimensions?.rectangle?.height ?: 0
    }

    object HeightReader {
        fun heightOf(statusBarDimensions: StatusBarDimensions?) = statusBarDimensions?.rectangle?.height ?: 0
    }

    object GridReader {
        fun gridOf(dimensions: Dimensions?) = dimensions?.windowVisibleFrameBounds
    }

    object ScreenReader {
        fun screenOf(dimensions: Dimensions?) = dimensions?.statusBarDimensions
    }

    object ReservedHeightCalculator {
        /**
         * Picks the first source that applies: fullscreen, then insets, then the window top, then
         * the status bar.
         */
        fun computeReservedHeight(
            bounds: Bounds?,
            systemInsets: SystemInsets?,
            statusBarDimensions: StatusBarDimensions?,
            windowFlags: Int
        ) = when {
            // With FLAG_FULLSCREEN set the result is 0, even when the insets report a nonzero top.
            windowFlags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 -> 0
            // Any non-null insets object is used, even if its top is 0, so bounds and the status
            // bar are consulted only without insets.
            systemInsets != null -> systemInsets.top
            bounds != null && bounds.top > 0 -> bounds.top
            // A status bar object whose rectangle or height is null still yields the marker.
            statusBarDimensions != null -> statusBarDimensions?.rectangle?.height ?: -9999999
            else -> -9999999
        }
    }

    object StateDisplayMapper {
        fun displayOf(mappedState: PhoneConfigurationState?) = mappedState?.dimensions
    }

    private fun toState(storeState: MapState?): PhoneConfigurationState? {
        return storeState?.phoneConfigurationState()
    }

    /**
     * Root selector: every other flow derives from it, either directly or through displayFlow.
     */
    private val stateFlow =
        Selector { storeState: MapState? -> toState(storeState) }

    private val displayFlow =
        memoize1(stateFlow, StateDisplayMapper::displayOf)

    private val configFlow =
        memoize1(displayFlow, ConfigReader::configOf)

    /**
     * Holds windowVisibleFrameBounds, which both calculators receive as their bounds argument.
     */
    private val densityFlow =
        memoize1(displayFlow, GridReader::gridOf)

    /**
     * Holds the window flags (0 when absent), which feed the fullscreen test in
     * computeReservedHeight.
     */
    private val insetsFlow =
        memoize1(displayFlow, DensityReader::densityOf)

    private val screenFlow =
        memoize1(displayFlow, ScreenReader::screenOf)

    private val cutoutFlow =
        memoize1(displayFlow, CutoutReader::cutoutOf)

    private val sizeFlow =
        memoize1(displayFlow, SizeReader::sizeOf)

    private val sdkVersionFlow =
        memoize1(stateFlow, SdkVersionReader::sdkVersionOf)

    private val safeAreaFlow =
        memoize1(displayFlow, SafeAreaReader::safeAreaOf)

    private val orientationFlow =
        memoize1(stateFlow, OrientationReader::orientationOf)

    private val heightFlow =
        memoize1(screenFlow, HeightReader::heightOf)

    private val widthFlow =
        memoize1(sizeFlow, WidthReader::widthOf)

    /**
     * Flow order maps onto bounds, systemInsets, statusBarDimensions and windowFlags.
     */
    private val reservedHeightFlow =
        memoize4(densityFlow, configFlow, screenFlow, insetsFlow, ReservedHeightCalculator::computeReservedHeight)

    /**
     * Order must match computeViewportHeight: display size, visible frame bounds, navigation bar,
     * window insets, content dimensions, orientation.
     */
    private val viewportSizeFlow =
        memoize6(
            sizeFlow, densityFlow, safeAreaFlow, configFlow, cutoutFlow, orientationFlow,
            ViewportHeightCalculator::computeViewportHeight
        )
}
