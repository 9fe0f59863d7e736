/*
 * Derives two boolean selectors from state. Each is built with memoize2 from two input selectors
 * and a combining function.
 */
package app.highlight2

import adminmode.state.requestAllowedSelector
import app.preview.PreviewStates
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeSelectors
import app.memo.memoize2

internal object HighlightFilters {

    // DesignTime sólo con request allowed
    @JvmStatic
    val designTimeFilter = run {
        val designTimeSelector = SdkModeSelectors.mode
        // Gives false for any mode other than DESIGN_TIME_ON, even when requests are allowed.
        memoize2(designTimeSelector, requestAllowedSelector) { mode: DesignTimeMode, requestAllowed: Boolean ->
            (mode == DesignTimeMode.DESIGN_TIME_ON) && requestAllowed
        }
    }

    // PreviewMode y combinedVisibility desactivado
    @JvmStatic
    val exclusiveFilter = run {
        val previewSelector = SdkModeSelectors.isPreviewMode
        // For example, preview mode with combinedVisibility true gives false.
        memoize2(previewSelector, PreviewStates.combinedVisibility) { isInPreview: Boolean, isPreviewState: Boolean ->
            isInPreview && !isPreviewState
        }
    }
}
