/*
 * Front end for logging: each level method passes a flag, tag and message to LogRegistry, which
 * forwards them to the registered loggers. The Throwable variants fold the exception's message
 * into the text. timeBlock and both trace overloads log at verbose level how long a block took.
 */
package util.log

import app.logging2.BaseLogger
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

object Log2 {
    /**
     * Example: msg "load" with an exception whose message is "boom" gives "[EXCEPTION] load
     * (boom)"; a null msg or message appears as null.
     */
    private fun formatException(msg: String?, throwable: Throwable): String {
        return "[EXCEPTION] $msg (${throwable.message})"
    }

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.VERBOSE, tag, msg)
    }

    @JvmStatic
    fun timeBlock(tag: String, method: () -> Any): Any? {
        val nanoTimeStart = System.nanoTime()
        val blockResult = method()
        // Elapsed time is truncated to whole microseconds, so a block shorter than 1 µs logs 0.
        val duration =
            TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - nanoTimeStart)
        verbose(tag, "Took $duration \u00b5s to execute '$tag'")
        return blockResult
    }

    /**
     * timeBlock for a block that returns nothing.
     */
    @JvmStatic
    fun trace(tag: String, method: Runnable) {
        timeBlock(tag) { method.run() }
    }

    /**
     * timeBlock that keeps the block's result type.
     */
    @JvmStatic
    fun <T> trace(tag: String, method: Callable<T>): T {
        // The result is captured inside the lambda because timeBlock returns Any?; the cast
        // restores T, including a null result when T is nullable.
        var result: T? = null
        timeBlock(tag) { result = method.call(); Unit }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.DEBUG, tag, msg)
    }

    @JvmStatic
    fun debugThrowable(tag: String?, throwable: Throwable, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.DEBUG, tag, formatException(msg, throwable))
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.INFO, tag, msg)
    }

    @JvmStatic
    fun infoThrowable(tag: String?, throwable: Throwable, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.INFO, tag, formatException(msg, throwable))
    }

    @JvmStatic
    fun warning(tag: String?, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.WARNING, tag, msg)
    }

    @JvmStatic
    fun warningThrowable(tag: String?, throwable: Throwable, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.WARNING, tag, formatException(msg, throwable))
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.ERROR, tag, msg)
    }

    @JvmStatic
    fun errorThrowable(tag: String?, throwable: Throwable, msg: String?) {
        LogRegistry.log(BaseLogger.LogFlag.ERROR, tag, formatException(msg, throwable))
    }

    // The short forms some callers use.
    @JvmStatic fun v(tag: String?, msg: String?) = verbose(tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = debug(tag, msg)
    @JvmStatic fun i(tag: String?, msg: String?) = info(tag, msg)
    @JvmStatic fun w(tag: String?, msg: String?) = warning(tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = error(tag, msg)
}
