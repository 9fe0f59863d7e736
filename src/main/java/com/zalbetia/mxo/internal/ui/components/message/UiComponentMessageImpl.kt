package com.zalbetia.mxo.internal.ui.components.message

/**
 * The admin screen's message: a dialog whose button clicks go to the screen that shows it.
 */
internal class UiComponentMessageImpl : UiComponentMessage()
