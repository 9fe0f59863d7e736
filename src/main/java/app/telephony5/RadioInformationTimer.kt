/*
 * Polls cell information once per second and feeds it into the radio info provider. startTimer
 * schedules a task that calls forceRadioUpdate on the timer thread, and that method picks the
 * platform path by API level and location permission. The resulting cell infos, network type,
 * signal strength and service state go to updateWithCellInfos. A private single-thread executor
 * runs the platform callbacks and the older-API reads, keeping that work off the timer thread.
 * stopTimer cancels both task and timer, so a later startTimer builds fresh ones.
 */
package app.telephony5

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import telephony2.TelephonyHelper
import util.log.Log2

internal class RadioInformationTimer(
    context: Context,
    private val telephonyManager: TelephonyManager,
    private val radioInfoProvider: RadioInfoProvider?
) : ContextWrapper(context) {

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Receives the Android Q cell info callbacks and runs the pre-Q reads, so at most one of them
     * runs at a time.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    internal class ProviderTimerTask internal constructor(private val provider: RadioInformationTimer) :
        TimerTask() {
        override fun run() {
            provider.forceRadioUpdate()
        }
    }

    /**
     * On Q and later with fine location, asks the system for a fresh scan and is answered
     * asynchronously. Below Q with coarse location, reads the cached allCellInfo on the executor.
     * Any other case, such as Q without fine location, does nothing.
     */
    fun forceRadioUpdate() {
        Log2.verbose(TAG, "forceRadioUpdate")

        val secondFinePermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Get information of cells if possible
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && secondFinePermission == PackageManager.PERMISSION_GRANTED) {
            val callback: TelephonyManager.CellInfoCallback = object : TelephonyManager.CellInfoCallback() {
                @SuppressLint("MissingPermission")
                override fun onCellInfo(cellInfoList: List<CellInfo>) {
                    // Permission is checked again because it can be revoked between the request
                    // and the answer.
                    val secondFineLocation = ContextCompat.checkSelfPermission(
                        this@RadioInformationTimer, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (secondFineLocation == PackageManager.PERMISSION_GRANTED) {
                        radioInfoProvider?.updateWithCellInfos(
                            cellInfoList, TelephonyHelper.getNetworkType(this@RadioInformationTimer, telephonyManager), TelephonyHelper.getSignalStrength(telephonyManager),
                            TelephonyHelper.getServiceState(this@RadioInformationTimer, telephonyManager, radioInfoProvider)
                        )
                    }
                }
            }

            // Request the update
            telephonyManager.requestCellInfoUpdate(executorService, callback)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            executorService.submit {
                // Checked again for the same reason, since the task runs after the outer check.
                val coarseLocationPermission = ContextCompat.checkSelfPermission(
                    this@RadioInformationTimer,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
                    radioInfoProvider?.updateWithCellInfos(
                        telephonyManager.allCellInfo,
                        TelephonyHelper.getNetworkType(
                            this@RadioInformationTimer,
                            telephonyManager
                        ),
                        TelephonyHelper.getSignalStrength(telephonyManager),
                        TelephonyHelper.getServiceState(this@RadioInformationTimer, telephonyManager,
                                        radioInfoProvider
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns false without rescheduling when a timer already exists. With no initial delay and a
     * 1000 ms period, the first update runs at once; fixed-rate scheduling catches up after
     * delayed runs.
     */
    @Synchronized
    fun startTimer(): Boolean {
        // Check the task is not already running
        if (timer == null) {
            timer = Timer(RadioInformationTimer::class.java.simpleName)
            val task = ProviderTimerTask(this)
            timerTask = task
            timer?.scheduleAtFixedRate(task, 0, 1000)
            return true
        }
        return false
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so both references are cleared and
     * startTimer creates a new one.
     */
    @Synchronized
    fun stopTimer() {
        timer?.apply {
            timerTask?.apply {
                cancel()
                timerTask = null
            }
            cancel()
            timer = null
        }
    }

    private companion object {
        private const val TAG = "RadioListener"
    }
}
