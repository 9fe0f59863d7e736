package com.zalbetia.mxo.internal.designtime.ui.title

import androidx.annotation.StringRes

/**
 * Defines the UI state for a title.
 */
internal data class TitleState(
  @StringRes val title: Int? = null,
)
