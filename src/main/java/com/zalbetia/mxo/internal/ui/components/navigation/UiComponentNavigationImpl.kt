/*
 * Navigation component that inflates its container layout and has no cleanup of its own on
 * destroy.
 */
package com.zalbetia.mxo.internal.ui.components.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.LayoutIds as ScreenLayouts

internal class UiComponentNavigationImpl: UiComponentNavigation() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(ScreenLayouts.uiComponentNavigation, container, false)
    }

    override fun destroy() {
        // Do nothing
    }
}
