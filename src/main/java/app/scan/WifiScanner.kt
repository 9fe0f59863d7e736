/*
 * Runs one Wi-Fi scan through WifiManager, reports its outcome to a TaskController, and stores the
 * converted access points in the scan results cache. startScan first checks permissions and a
 * 30-second minimum interval. It then registers the broadcast receiver, asks the system to scan,
 * and schedules a 10-second timeout on a one-thread executor. Whichever comes first, the results
 * broadcast or the timeout, reports to the callback and clears it, so the other path finds nothing
 * to report. The receiver, the timeout task and startScan share callback and timeoutTask under
 * lock.
 */
package app.scan

import wifi.cache.ScanResultsCache
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import util.log.Log2

class WifiScanner(
    private val context: Context,
    private val wifiScanResultsCache: ScanResultsCache,
    private val wifiScanResultMapper: WifiScanConverter,
    private val wifiManager: WifiManager?,
) {
    /**
     * Pending timeout for the current scan; restartScanIfIdle treats a null, finished or cancelled
     * task as idle.
     */
    private var timeoutTask: Future<*>? = null
    /**
     * Time in milliseconds of the last scan the system accepted; 0 lets the first scan through the
     * interval check.
     */
    private var lastScanTime = 0L
    private var callback: TaskController? = null
    private val lock: Any
    /**
     * One thread runs the timeout tasks; if re-queueing a rejected task is interrupted, the
     * handler reports the failure and drops the callback.
     */
    private val executor: ScheduledExecutorService =
        ScheduledThreadPoolExecutor(
            1
        ) { r: Runnable, executor: ThreadPoolExecutor? ->
            // Rejected tasks are put back into the queue
            try {
                executor!!.queue.put(r)
            } catch (e: InterruptedException) {
                callback?.onError(
                    "Wifi scan timeout scheduling has failed for reason: " + e.message
                )
                callback = null
            }
            Unit
        }

    inner class ScanResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without extras are ignored entirely: they neither report, publish nor
            // unregister.
            intent.extras ?: return
            synchronized(lock) {
                Log2.debug("WifiAccessPointScanner", "onReceive: " + intent.action)
                timeoutTask?.let { timeoutTask ->
                    if (!timeoutTask.isDone) {
                        timeoutTask.cancel(true)
                        // A false EXTRA_RESULTS_UPDATED means the system produced no fresh
                        // results, which is reported as an error with no message.
                        if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                            Log2.debug("WifiAccessPointScanner", "Wifi Scan succeeded")
                            callback?.onFinish()
                            callback = null
                        } else {
                            Log2.debug("WifiAccessPointScanner", "Wifi Scan Failed")
                            callback?.onError(null)
                            callback = null
                        }
                    }
                }
                // This runs for every broadcast with extras, even after a timeout, so the cache
                // still gets what the system holds.
                publishResults()
                stop()
            }
        }
    }

    private val receiver = ScanResultReceiver()

    init {
        this.lock = Object()
    }

    /**
     * Either coarse or fine location is enough here, as this only gates reading scanResults in
     * publishResults.
     */
    private val hasLocationPermission: Boolean
        get() {
            val featureWifi: Boolean = context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_WIFI
            )
            val permissionCoarse: Int = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            val permissionFine: Int = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            return featureWifi && (permissionCoarse == PackageManager.PERMISSION_GRANTED || permissionFine == PackageManager.PERMISSION_GRANTED)
        }

    /**
     * Stricter than hasLocationPermission: starting a scan needs the Wi-Fi feature, coarse and
     * fine location, and both Wi-Fi state permissions.
     */
    private val hasWifiPermissions: Boolean
        get() {
            val featureWifi = context.packageManager
                .hasSystemFeature(PackageManager.FEATURE_WIFI)
            val permissionCoarse = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            val permissionFine = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val permissionChange = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CHANGE_WIFI_STATE
            )
            val permissionWifiState = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_WIFI_STATE
            )
            return (featureWifi &&
                    PackageManager.PERMISSION_GRANTED == permissionCoarse &&
                    PackageManager.PERMISSION_GRANTED == permissionFine &&
                    PackageManager.PERMISSION_GRANTED == permissionChange &&
                    PackageManager.PERMISSION_GRANTED == permissionWifiState)
        }

    /**
     * Any registration failure is swallowed, but the callback is kept. Registration uses the
     * application context so that unregisterReceiver matches it.
     */
    fun startListening(callback: TaskController?) {
        try {
            this.callback = callback
            val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            filter.addAction(WifiManager.EXTRA_RESULTS_UPDATED)
            ContextCompat.registerReceiver(
                context.applicationContext,
                receiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (_: Exception) {
        }
    }

    fun startScan(taskController: TaskController?) {
        val tag = "WifiAccessPointScanner"
        Log2.verbose(tag, "startScan")
        val now = System.currentTimeMillis()
        // Stays true unless a scan was launched or there is no WifiManager
        var scanFailed = true
        if (hasWifiPermissions) {
            // Example: after a scan accepted at 100000 ms, a call at 120000 ms gives 20000 < 30000
            // and is refused, so the controller gets an error.
            val bPerformScan = now - lastScanTime >= 30000
            if (bPerformScan) {
                if (wifiManager != null) {
                    synchronized(lock) {
                        startListening(taskController)
                        val bScan = wifiManager.startScan()
                        Log2.verbose(tag, "startScan successful? $bScan")
                        if (bScan) {
                            // lastScanTime moves only when the system accepts the request, so a
                            // refused startScan does not start the 30-second wait.
                            lastScanTime = now
                            timeoutTask = executor.schedule(
                                Runnable { onScanTimeout() },
                                10, TimeUnit.SECONDS
                            )
                            scanFailed = false
                        } else {
                            // With no scan running, the receiver is dropped at once and the cache
                            // is refreshed from the results the system already holds.
                            unregisterReceiver()
                            publishResults()
                            Log2.debug(tag, "Can't launch a scan on wifi, scan is not available")
                        }
                    }
                } else {
                    scanFailed = false
                }
            } else {
                Log2.warning(tag, "Won't start a scan due to the minimum scan interval")
            }
        } else {
            Log2.warning(tag, "Missing at least one required permission to launch a wifi scan")
        }
        if (scanFailed && taskController != null) {
            taskController.onError("Wifi Scan couldn't have been initialized")
        }
    }

    /**
     * A future cancelled by the receiver also counts as done, so a scan that ended through a
     * broadcast leaves the scanner idle; the interval check still applies.
     */
    fun restartScanIfIdle() {
        if (timeoutTask == null || timeoutTask!!.isDone || timeoutTask!!.isCancelled) {
            startScan(null)
        }
    }

    /**
     * Only reports and clears the callback; the receiver stays registered, so a late broadcast
     * still publishes to the cache.
     */
    private fun onScanTimeout() {
        synchronized(lock) {
            callback?.onError("Wifi scan has reached its timeout")
            callback = null
        }
    }

    fun stop() {
        Log2.verbose("WifiAccessPointScanner", "Try to stop wifi scan")
        unregisterReceiver()
    }

    /**
     * Android throws when the receiver is not registered, for example after an earlier unregister;
     * the exception is only logged.
     */
    fun unregisterReceiver() {
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Log2.verbose("WifiAccessPointScanner", e.message.toString())
        }
    }

    /**
     * Nothing is written without a WifiManager or location permission; otherwise the system's
     * current scan list is converted and handed to the cache.
     */
    fun publishResults() {
        wifiManager?.let { wifiManager ->
            if (hasLocationPermission) {
                wifiScanResultsCache.update(wifiScanResultMapper.convertAll(wifiManager.scanResults))
            }
        }
    }

    companion object
}
