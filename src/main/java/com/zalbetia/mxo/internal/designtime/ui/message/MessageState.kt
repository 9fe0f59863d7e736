package com.zalbetia.mxo.internal.designtime.ui.message

import text.Text
import app.res.Title

/**
 * Defines the UI state for a message.
 */
internal data class MessageState private constructor(
  val message: Text? = null,
  val title: Title? = null,
  val positiveText: Text? = null,
  val onPositiveClick: (() -> Unit)? = null,
  val negativeText: Text? = null,
  val onNegativeClick: (() -> Unit)? = null,
)
