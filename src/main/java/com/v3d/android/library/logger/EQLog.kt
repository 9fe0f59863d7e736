package com.v3d.android.library.logger

import com.v3d.android.library.logger.loggers.Logger.LogFlag

/**
 * Entry point of the library's logs: hands each message to the loggers registered in [Loggers].
 */
object EQLog {
    @JvmStatic
    fun v(tag: String?, message: String?) = Loggers.log(LogFlag.VERBOSE, tag, message)

    @JvmStatic
    fun d(tag: String?, message: String?) = Loggers.log(LogFlag.DEBUG, tag, message)

    @JvmStatic
    fun i(tag: String?, message: String?) = Loggers.log(LogFlag.INFO, tag, message)

    @JvmStatic
    fun w(tag: String?, message: String?) = Loggers.log(LogFlag.WARNING, tag, message)
}
