package view.touch

import android.view.MotionEvent
import android.view.ViewGroup

/**
 * Decides whether a view group takes a touch event away from its children.
 */
interface TouchInterceptor {
    fun onInterceptTouchEvent(view: ViewGroup, event: MotionEvent): Boolean
}
