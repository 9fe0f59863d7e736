/*
 * Runs a block on the main thread, either at once when already there or later by posting to a
 * main-looper handler.
 */
package app.phoneconfig

import android.os.Handler
import android.os.Looper

object MainThreads {

    fun isOnMainThread() = Thread.currentThread() == Looper.getMainLooper()?.thread

    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMain(body: () -> Unit) {
        if (isOnMainThread()) {
            body()
        }
        else {
            mainHandler.post { body() }
        }
    }
}
