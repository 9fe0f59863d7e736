/*
 * Lets a ViewGroup claim touch events while an id is stored, and asks the given parent to stop
 * intercepting meanwhile; reset clears the id and hands interception back.
 */
package view.touch

import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent

class ParentTouchInterceptor : TouchInterceptor {

    private var parent: ViewParent? = null

    @Volatile
    private var pointerId = -1

    override fun onInterceptTouchEvent(view: ViewGroup, event: MotionEvent): Boolean {
        // Read the volatile id once so both checks see the same value
        val id = pointerId
        return id != -1 && event.action != MotionEvent.ACTION_UP && view.id == id
    }

    fun reset() {
        pointerId = -1
        releaseParent()
    }

    fun startIntercept(pointerId: Int, parent: ViewParent?) {
        this.pointerId = pointerId
        // Releases any previously held parent first, so only one parent is kept disallowed at a
        // time.
        releaseParent()
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true)
            this.parent = parent
        }
    }

    private fun releaseParent() {
        parent?.requestDisallowInterceptTouchEvent(false)
        parent = null
    }

    private companion object
}
