package com.v3d.android.library.core.extensions

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

/**
 *  Post runnable in Handler. Calls block synchronously if current thread is the handler looper.
 */
fun Handler.post(runnable: () -> Unit, synchronously: Boolean) {
    // On the handler's own thread, run inline, because waiting on the latch there would block the
    // looper that must run it.
    if (looper == Looper.myLooper()) {
        runnable.invoke()
    } else {
        val countDownLatch = CountDownLatch(1)

        post {
            runnable.invoke()

            if (synchronously) {
                countDownLatch.countDown()
            }
        }

        if (synchronously) {
            // Blocks the caller until the posted runnable has finished.
            countDownLatch.await()
        }
    }
}
