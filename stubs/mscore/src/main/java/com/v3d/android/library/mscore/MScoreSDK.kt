/*
 * Stand-in for the mScore engine (README, Stand-ins): the maker's native UDP test engine, which the
 * tree does not hold and no registry serves, is not rebuilt. No test runs: start gives no result,
 * so the scenarios report the test from their start KPI, and no result is recomputed.
 */
package com.v3d.android.library.mscore

import android.util.Log

object MScoreSDK {
    private const val TAG = "MScoreSDK"

    /** Runs the UDP test of [configuration]; here there is no engine, hence no result. */
    fun start(
        configuration: MScoreTestConfiguration,
        configData: ByteArray?,
        result: MScoreTestResult,
        callback: PassiveInformationCallback
    ): MScoreTestResult? {
        Log.w(TAG, "No mScore engine: test ${configuration.test} not run")
        return null
    }

    fun stop() {
        Log.i(TAG, "stop")
    }

    /** The result of a test recomputed by the mScore server of [url]; none without the engine. */
    fun updateResult(url: String, port: Int, kpi: ByteArray, samples: ByteArray?, apiVersion: Int): ByteArray? {
        Log.w(TAG, "No mScore engine: no result from $url:$port")
        return null
    }

    /** The engine's native crash handler; there is none to register. */
    fun registerCrashHandler() {
        Log.i(TAG, "registerCrashHandler")
    }

    fun unRegisterCrashHandler() {
        Log.i(TAG, "unRegisterCrashHandler")
    }
}
