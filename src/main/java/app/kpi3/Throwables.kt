package app.kpi3

import android.util.Log

/** The throwable's stack trace, as the log prints it. */
internal fun Throwable.errorToString(): String = Log.getStackTraceString(this)
