/*
 * Polls cell information when the platform's CellInfo callback has not yet delivered any data.
 * start arms a Timer that waits 3000 ms and then reads
 * RadioPhoneStateListener.cellInfoCallbackWorks. If that flag is still false, the nested task runs
 * every 1000 ms; otherwise start's one-shot check calls stop. On each tick where the callback
 * still has not worked, the task fetches cells on a single-thread executor and passes them to
 * RadioInformationManager.computeCellInfos. From Q it uses requestCellInfoUpdate with fine
 * location; from JELLY_BEAN_MR1 up to Q it uses allCellInfo with coarse location. start and stop
 * synchronize on this instance and share the timer and timerTask fields.
 */
package com.v3d.android.library.radio.radio

import android.Manifest
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.v3d.android.library.logger.EQLog

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * [ContextWrapper] to work with all versions (previous and from Q).
 */
internal class RadioInformationProviderTimer(private val radioSimInformationProvider: RadioSimInformationProvider,
                                             private val telephonyManager: TelephonyManager,
                                             private val radioInformationManager: RadioInformationManager,
                                             private val radioPhoneStateListener: RadioPhoneStateListener) : ContextWrapper(radioSimInformationProvider.context) {

    /**
     * [ExecutorService] to run the [CellInfo] requests.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * [Timer].
     */
    private var timer: Timer? = null

    /**
     * [TimerTask].
     */
    private var timerTask: TimerTask? = null

    /**
     * Starts checking [CellInfo] regularly if the [CellInfo] callback doesn't work.
     */
    @Synchronized
    fun start(): Boolean {

        // Check Timer
        if (timer == null) {

            // A non-null timer marks the poller as started, so a second start returns false until
            // stop has cleared it.
            timer = Timer(javaClass.simpleName)
            // The task is built now but is scheduled only if the delayed check finds the callback
            // silent; stop cancels and clears it either way.
            timerTask = RadioInformationProviderTimerTask(radioSimInformationProvider, telephonyManager, executorService, radioInformationManager, radioPhoneStateListener)

            // Wait to see whether the CellInfo callback works before starting the TimerTask
            timer?.schedule(object : TimerTask() {

                // Runs once on the Timer's thread after the 3000 ms delay passed to schedule
                // below.
                override fun run() {

                    // Takes the same monitor as the @Synchronized start and stop, so this decision
                    // cannot interleave with them; the lock is reentrant, so calling stop from
                    // inside is allowed.
                    synchronized(this@RadioInformationProviderTimer) {

                        // cellInfoCallbackWorks becomes true once the listener receives a non-null
                        // CellInfo list, and it never returns to false.
                        if (!radioPhoneStateListener.cellInfoCallbackWorks) {

                            // Start TimerTask
                            EQLog.d("RadioPhoneStateListener", "As the callback doesn't work, start the timer")
                            // Zero initial delay and a 1000 ms period, so the first poll runs
                            // immediately and then once per second; timerTask is always set
                            // together with timer, so it is non-null whenever timer is.
                            timer?.scheduleAtFixedRate(timerTask!!, 0, (1000).toLong())

                        } else {

                            // The callback works, no need for the Timer
                            stop()

                        }

                    }

                }

            }, (3000).toLong())
            // true means this call created and armed a new timer.
            return true

        }

        // false means a timer already existed and nothing was changed.
        return false

    }

    /**
     * Stops checking [TelephonyManager.getAllCellInfo] regularly.
     */
    @Synchronized
    fun stop() {

        // If there is a Timer to reset
        timer?.let { currentTimer ->
            timerTask?.let {currentTimerTask ->

                // Stop TimerTask
                currentTimerTask.cancel()
                // A cancelled TimerTask cannot be scheduled again, so clearing it lets the next
                // start build a fresh one.
                timerTask = null

            }

            // Stop Timer
            currentTimer.cancel()
            // A cancelled Timer rejects new tasks, so it is dropped and start creates a new one.
            timer = null

        }

    }

    /**
     * [TimerTask] requesting [CellInfo] updates.
     */
    class RadioInformationProviderTimerTask(private val radioSimInformationProvider: RadioSimInformationProvider,
                                            private val telephonyManager: TelephonyManager,
                                            private val executorService: ExecutorService,
                                            private val radioInformationManager: RadioInformationManager,
                                            private val radioPhoneStateListener: RadioPhoneStateListener) : TimerTask() {

        /**
         * Requests the current [CellInfo].
         */
        override fun run() {

            // Check if cell callback is not working
            if (!radioPhoneStateListener.cellInfoCallbackWorks) {

                // Check SDK level >= Q
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (ContextCompat.checkSelfPermission(radioSimInformationProvider.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                    // Request a CellInfo update
                    telephonyManager.requestCellInfoUpdate(executorService, object : TelephonyManager.CellInfoCallback() {

                        // Delivered on executorService; the permission is checked again because it
                        // may have been revoked between the request and the reply.
                        override fun onCellInfo(cellInfos: MutableList<CellInfo>) {

                            // Check Permissions
                            if(ContextCompat.checkSelfPermission(radioSimInformationProvider.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                                // Compute CellInfos
                                EQLog.v("RadioPhoneStateListener", "tick with info")
                                // Network type and service state are read when the reply arrives,
                                // not when the tick fired.
                                radioInformationManager.computeCellInfos(cellInfos, telephonyManager.networkType, radioSimInformationProvider.serviceState)
                            }
                        }
                    })


                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    (ContextCompat.checkSelfPermission(radioSimInformationProvider.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {


                    // Submit a Runnable to get all CellInfo
                    executorService.submit(object : Runnable {

                        /**
                         * Runs the [Runnable] to get all [CellInfo].
                         */
                        override fun run() {

                            // Check Permissions
                            if(ContextCompat.checkSelfPermission(radioSimInformationProvider.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                                // Compute CellInfos
                                EQLog.v("RadioPhoneStateListener", "tick with info")
                                // allCellInfo runs on the single executor thread instead of the
                                // Timer thread, so the results of successive ticks are computed
                                // one at a time, in order.
                                radioInformationManager.computeCellInfos(telephonyManager.allCellInfo, telephonyManager.networkType, radioSimInformationProvider.serviceState)
                            }

                        }

                    })

                }

            }

        }

    }

}
