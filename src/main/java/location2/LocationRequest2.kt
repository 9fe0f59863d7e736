/*
 * Follows one location request until it is satisfied, times out or is stopped. The two listener
 * objects receive location and activity updates, store the best location and the latest activity,
 * pass them to the callback and call checkFinish. The Timer calls checkFinish with force once the
 * duration has passed. Finishing reports the stored values once, then clears the callback and
 * cancels the timer. The lock on the request keeps the finish check, finishing and timer
 * scheduling from interleaving.
 */
package location2

import com.v3d.android.library.location.LocationInformation
import activity.ActivityInformation
import activity.ActivityInformation.ActivityType.UNKNOWN
import activity.provider.ActivityListener
import android.os.Looper
import app.listener.LocationProvider
import location.LocationListener2
import util.log.Log2
import java.util.Timer
import java.util.TimerTask

class LocationRequest2(private val duration: Long?,
                       val accuracy: Int?,
                       val useActivity: Boolean,
                       val looper: Looper?,
                       callback: Callback2)
{
    companion object
    {
        private const val TAG = "LocationRequest"
    }

    private var locationInformation: LocationInformation? = null
    private var activityInformation: ActivityInformation? = null
    /**
     * Each request owns its own Timer, which runs a background thread; finish and stop cancel it.
     */
    private val timer: Timer = Timer()

    /**
     * Cleared after finishing, which makes later updates and repeated finishes do nothing for the
     * caller.
     */
    private var callback: Callback2? = callback
    internal val locationListener = object : LocationListener2 {
        override fun onLocationChanged(previousLocationInformation: LocationInformation?,
                                       currentLocationInformation: LocationInformation) {
            val storedLocation = locationInformation
            // The callback receives the stored location as the previous one, not the provider's
            // previousLocationInformation. Locations that isBetterLocation rejects are neither
            // stored nor forwarded.
            val betterLocation = LocationProvider.isBetterLocation(currentLocationInformation, storedLocation)
            if (betterLocation) {
                locationInformation = currentLocationInformation
                callback?.onLocationChanged(storedLocation, currentLocationInformation)
                checkFinish()
            }
        }
    }

    internal val activityListener = object : ActivityListener {
        override fun onActivityChanged(activityInformation: ActivityInformation)
        {
            // Every activity is stored, UNKNOWN included, but checkFinish only accepts one whose
            // type is not UNKNOWN.
            this@LocationRequest2.activityInformation = activityInformation
            callback?.onActivityChanged(activityInformation)
            checkFinish()
        }
    }

    /**
     * The change hooks default to doing nothing, so a subclass only has to implement
     * onRequestFinished2.
     */
    abstract class Callback2 {
        open fun onLocationChanged(previousLocationInformation: LocationInformation?,
                                   currentLocationInformation: LocationInformation?) {}

        open fun onActivityChanged(activityInformation: ActivityInformation) {}

        abstract fun onRequestFinished2(locationRequest: LocationRequest2, locationInformation: LocationInformation?, activityInformation: ActivityInformation?)
    }

    private fun finish() {
        Log2.info(TAG, "Finish $this / $callback")
        callback?.onRequestFinished2(this, locationInformation, activityInformation)
        // Cleared only after the report: the client's wrapper removes this request from its set by
        // equals, which compares callbacks, so clearing first would make that removal miss.
        callback = null
        timer.cancel()
    }

    private fun checkFinish(force: Boolean = false) {
        synchronized(this)
        {
            // A forced finish, from the timer or stop(), reports whatever is stored at that
            // moment, which may be null.
            if (force) {
                finish()
            } else {
                val currentActivity = activityInformation
                // With useActivity false this is always true; otherwise it needs a stored activity
                // whose type is not UNKNOWN.
                val isActivitySet = !useActivity || (currentActivity != null && currentActivity.activityType != UNKNOWN)

                val currentLocation = locationInformation
                // True only when a location is stored, a target exists and the location meets it.
                // With target 50, accuracy 30 gives true and 80 gives false; a null target yields
                // null, which becomes false.
                val corresponds = currentLocation?.let mapper@{
                    val accuracy = accuracy
                    if (accuracy != null) {
                        return@mapper it.accuracy <= accuracy
                    }

                    return@mapper null
                } ?: false

                if (isActivitySet && corresponds) {
                    finish()
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationRequest2

        if (duration != other.duration) return false
        if (accuracy != other.accuracy) return false
        if (useActivity != other.useActivity) return false
        if (looper != other.looper) return false
        if (callback != other.callback) return false

        return true
    }

    /**
     * callback is compared in equals but left out of the hash, so equal requests still hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = duration?.hashCode() ?: 0
        // The Int accuracy is folded in as its own value, with null counted as 0.
        result = 31 * result + (accuracy ?: 0)
        result = 31 * result + useActivity.hashCode()
        result = 31 * result + (looper?.hashCode() ?: 0)
        return result
    }


    fun startTimer() {
        Log2.info(TAG, "Will start $this timer with $duration")
        // A null, zero or negative duration starts no timer, nor does a request that finished
        // while being added, whose timer is cancelled.
        if (duration != null && duration > 0) {
            val schedule = object : TimerTask() {
                override fun run() {
                    checkFinish(true)
                }
            }
            synchronized(this) {
                // Scheduling on a cancelled Timer throws IllegalStateException, so the callback
                // check and the schedule hold the same lock that finish runs under.
                if (callback != null) timer.schedule(schedule, duration)
            }
        }
    }

    fun stop()
    {
        // Cancelling first drops a pending timeout. The forced finish then reports the current
        // values, or reaches no caller if the request has already finished.
        timer.cancel()
        checkFinish(true)
    }

    override fun toString(): String
        = "LocationRequest(duration=$duration, accuracy=$accuracy, activity=$useActivity, hash=${hashCode()})"
}
