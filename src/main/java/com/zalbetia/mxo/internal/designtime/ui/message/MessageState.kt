/*
 * Immutable message dialog state: optional text, title, and positive and negative button labels
 * with click callbacks, which the primary and secondary getters expose.
 */
package com.zalbetia.mxo.internal.designtime.ui.message

import app.res.Message as Text
import app.res.Title

/**
 * Defines the UI state for a message.
 */
data class MessageState(
  val message: Text? = null,
  val title: Title? = null,
  val positiveText: Text? = null,
  val positiveClick: (() -> Unit)? = null,
  val negativeText: Text? = null,
  val negativeClick: (() -> Unit)? = null,
) {
  /**
   * Computed on each read, so these getters always follow the positive and negative fields of this
   * instance, including copies.
   */
  val primaryLabel get() = positiveText
  val secondaryLabel get() = negativeText
  val onPrimary get() = positiveClick
  val onSecondary get() = negativeClick
}
