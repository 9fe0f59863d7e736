/*
 * Detects the soft keyboard on every global layout by measuring how much of the root view lies
 * outside the window's visible frame. It calls the callback only when the shown or hidden state
 * flips.
 */
package com.zalbetia.mxo.internal.designtime.login.ui

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

internal class KeyboardVisibilityDetector(
    private val rootView: View,
    private val listener: KeyboardVisibilityCallback?
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var keyboardOpen = false
    private val visibleFrame = Rect()

    override fun onGlobalLayout() {
        val heightThreshold = rootView.resources.displayMetrics.run {
            // This is 148dp in pixels; at density 2.0 it is 296 px.
            val limit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148f, this)
            limit.toInt()
        }
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        // Example: root height 2000 and a frame from 0 to 1200 give 800, which is at least the
        // threshold, so the keyboard counts as shown.
        val visibleKeyboardHeight = rootView.rootView.height - (visibleFrame.bottom - visibleFrame.top)
        val isShown = visibleKeyboardHeight >= heightThreshold

        // Layout passes that leave the state unchanged return here, so each callback fires once
        // per change.
        if (isShown == keyboardOpen) {
            return
        }
        keyboardOpen = isShown
        if (keyboardOpen) {
            // Passes the keyboard's top: the visible frame's bottom, a screen y coordinate.
            listener?.onKeyboardShown(visibleFrame.bottom)
        } else {
            listener?.onKeyboardHidden()
        }
    }

    interface KeyboardVisibilityCallback {
        fun onKeyboardShown(keyboardTop: Int)
        fun onKeyboardHidden()
    }

    companion object
}
