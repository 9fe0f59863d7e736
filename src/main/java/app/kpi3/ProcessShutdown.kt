package app.kpi3

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import kotlin.system.exitProcess

class ProcessShutdown(private val context: Context) {

    @Suppress("DEPRECATION")
    fun shutdown() {
        // Services are stopped first because nothing after the kill runs.
        stopServices()
        killProcess()
    }

    private fun stopServices() {
        // start by stopping as much as we can
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // stop every service running in this process
        if (manager != null) {
            val serviceList: List<ActivityManager.RunningServiceInfo> =
                manager.getRunningServices(Int.MAX_VALUE)
            for (info in serviceList) {
                // Only services hosted in this process are stopped.
                if (info.pid == android.os.Process.myPid()) {
                    try {
                        val stopService = Intent()
                        stopService.component = info.service
                        context.stopService(stopService)
                    } catch (ex: SecurityException) {
                        // this should not be happening - we are only trying to stop
                        // our own services
                    }
                }
            }
        }
    }

    private fun killProcess() {
        // kill the hosting process, including its message handlers
        android.os.Process.killProcess(android.os.Process.myPid())
        // Reached only if killProcess returns; exits with status 10.
        exitProcess(10)
    }
}
