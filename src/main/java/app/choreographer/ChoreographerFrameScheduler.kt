/*
 * Hands out frame-callback handles backed by the platform Choreographer. createHandle must be
 * called on the UI thread, because each handle captures the Choreographer of the thread that
 * builds it.
 */
package app.choreographer

import android.view.Choreographer
import com.facebook.react.bridge.UiThreadUtil

internal object ChoreographerFrameScheduler : FrameScheduler {

    @JvmStatic
    fun getInstance(): ChoreographerFrameScheduler = this

    override fun createHandle(): FrameScheduler.FrameCallbackHandle {
        UiThreadUtil.assertOnUiThread()
        return ChoreographerHandle()
    }

    private class ChoreographerHandle : FrameScheduler.FrameCallbackHandle {

        /**
         * Choreographer.getInstance() is per thread, so this field takes the Choreographer of the
         * thread running createHandle.
         */
        private val choreographer: Choreographer = Choreographer.getInstance()

        override fun postFrameCallback(callback: Choreographer.FrameCallback) {
            choreographer.postFrameCallback(callback)
        }

        override fun removeFrameCallback(callback: Choreographer.FrameCallback) {
            choreographer.removeFrameCallback(callback)
        }
    }
}
