@file:JvmName("HighlighterSelectors")

package com.zalbetia.mxo.internal.designtime.highlighter

import com.zalbetia.mxo.internal.configuration.sdkModeAllowsDesignTimeHighlight
import com.zalbetia.mxo.internal.configuration.sdkModeIsInPreview
import com.zalbetia.mxo.internal.designtime.adminmode.AdminModeSelectors
import com.zalbetia.mxo.internal.designtime.preview.ui.previewPanelOpen
import mapped.MappedSelector

/**
 * Selects the whether the design time highlights should be shown.
 */
val highlighterShowDesignTimeHighlight = MappedSelector.map(
    sdkModeAllowsDesignTimeHighlight,
    AdminModeSelectors.adminModeOpen()
) { isDesignTime: Boolean, isAdminModeOpen: Boolean ->
    isDesignTime && isAdminModeOpen
}

/**
 * Selects whether the preview highlights should be shown.
 */
val highlighterShowPreviewHighlight = MappedSelector.map(
    sdkModeIsInPreview,
    previewPanelOpen()
) { isPreview: Boolean, isPreviewPanelOpen: Boolean ->
    isPreview && isPreviewPanelOpen
}
