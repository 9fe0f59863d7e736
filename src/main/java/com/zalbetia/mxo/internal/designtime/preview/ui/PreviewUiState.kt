/*
 * Internal preview UI state tracking only whether the panel is open.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

internal data class PreviewUiState(
    val isPanelOpen: Boolean = false
)
