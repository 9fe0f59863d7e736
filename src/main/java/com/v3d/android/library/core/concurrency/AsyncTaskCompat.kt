/*
 * Runs a subclass's doInBackground on this instance's own single-thread executor, calling
 * onPreExecute on the caller's thread first and onPostExecute on the main looper afterwards. The
 * background task waits until the main thread has delivered the result, so the returned Future
 * completes only after onPostExecute has run.
 */
package com.v3d.android.library.core.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Replacement for AsyncTask running its work on a single background thread.
 */
abstract class AsyncTaskCompat {

    enum class Status {
        PENDING, RUNNING, FINISHED
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private var status = Status.PENDING

    protected abstract fun doInBackground(vararg params: Any?): Any?

    fun execute(vararg params: Any?): Future<Any?> {
        status = Status.PENDING
        onPreExecute()
        return backgroundExecutor.submit(Callable {

            status = Status.RUNNING
            val result = doInBackground(*params)

            val countDownLatch = CountDownLatch(1)

            // Wait until the result has been delivered on the main thread
            mainHandler.post {
                onPostExecute(result)
                status = Status.FINISHED
                countDownLatch.countDown()
            }
            // Blocks the worker until the posted block counts down, and because the executor has
            // one thread, a later execute on the same instance queues behind this wait.
            countDownLatch.await()
            result
        })
    }

    protected open fun onPreExecute() {}

    protected open fun onPostExecute(result: Any?) {}

    fun getStatus(): Status {
        return status
    }
}
