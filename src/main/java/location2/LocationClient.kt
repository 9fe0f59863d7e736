/*
 * Manages the life of location requests. createRequest builds a LocationRequest2 whose callback is
 * a new ForwardingCallback tied to this client. addRequest puts the request in the shared set,
 * registers its listeners with the location and activity providers and starts its timeout. When
 * the request finishes, the wrapper removes it from the set and unregisters its listeners. It then
 * passes the result to the caller's callback, posted to the request's looper when that looper's
 * thread is alive. The requests set is the only state shared between the client and its wrappers.
 */
package location2

import com.v3d.android.library.location.LocationInformation
import activity.ActivityInformation
import activity.provider.ActivityInformationProvider
import android.os.Handler
import android.os.Looper
import java.util.Collections
import location.LocationInformationProvider
import location2.LocationRequest2.Callback2
import util.log.Log2

class LocationClient(private val locationInformationProvider: LocationInformationProvider,
                     private val activityInformationProvider: ActivityInformationProvider)
{
    companion object

    /**
     * Synchronized because requests are added on the caller's thread and removed on whichever
     * thread finishes them, such as the request's timer thread or a provider's listener call.
     */
    val requests: MutableSet<LocationRequest2> = Collections.synchronizedSet(mutableSetOf())

    private fun wrapCallback(callback: Callback2?): Callback2 {
        // Each call makes a new wrapper, and neither ForwardingCallback nor Callback2 overrides
        // equals. LocationRequest2.equals compares callbacks, so two requests built here never
        // equal each other.
        return ForwardingCallback(callback, this)
    }

    fun addRequest(locationRequest: LocationRequest2) {
        // Adding the same instance again returns false, so listeners are registered and the timer
        // is started only once per request.
        val isAdded = requests.add(locationRequest)
        if (isAdded) {
            Log2.info("LocationClient", "Did add request $locationRequest")
            // The location listener is registered only when there is an accuracy target, since
            // with a null accuracy checkFinish never accepts a location.
            locationRequest.accuracy?.let {
                locationInformationProvider.addNormalCallback(locationRequest.locationListener)
            }
            if (locationRequest.useActivity) {
                activityInformationProvider.registerCallback(locationRequest.activityListener)
            }
            // Started after both registrations, so a timeout cannot fire before the listeners are
            // in place.
            locationRequest.startTimer()
        }
    }

    fun createRepeatingRequest(looper: Looper?, callback: Callback2?): LocationRequest2 {
        // No duration, accuracy or timer, with activity on. The request reports each activity
        // change, never finishes on its own and ends only through stop().
        return createRequest(null, null, true, looper, callback)
    }

    fun createSingleRequest(looper: Looper?, callback: Callback2?): LocationRequest2 {
        // Accuracy 0 registers the location listener and needs no activity. With no duration there
        // is no timeout, so it finishes when a stored location has accuracy at most 0, or through
        // stop().
        return createRequest(null, 0, false, looper, callback)
    }

    /**
     * The caller's callback, even a null one, is always wrapped, so the request holds a non-null
     * Callback2 until it finishes.
     */
    fun createRequest(duration: Long?, accuracy: Int?, useActivity: Boolean, looper: Looper?, callback: Callback2?)
        = LocationRequest2(duration, accuracy, useActivity, looper, wrapCallback(callback))

    private class ForwardingCallback(
        private val callback: Callback2?,
        private val client: LocationClient) : Callback2()
    {
        // Activity and location updates are forwarded at once on the calling thread; only the
        // finish notification is posted to the looper.
        override fun onActivityChanged(activityInformation: ActivityInformation) {
            Log2.verbose("LocationClient", "onNewActivityInformation($activityInformation)")
            callback?.onActivityChanged(activityInformation)
        }

        override fun onLocationChanged(previousLocationInformation: LocationInformation?,
                                       currentLocationInformation: LocationInformation?)
        {
            Log2.verbose("LocationClient", "onNewLocationInformation($previousLocationInformation, $currentLocationInformation)")
            callback?.onLocationChanged(previousLocationInformation, currentLocationInformation)
        }

        override fun onRequestFinished2(
            locationRequest: LocationRequest2,
            locationInformation: LocationInformation?,
            activityInformation: ActivityInformation?)
        {
            // Removal works as a once-only guard: a request that was never added, or is finished a
            // second time, unregisters nothing and is not reported. The set matches by equals,
            // which still sees the request's callback because finish clears it only after this
            // call returns.
            val wasRemoved = client.requests.remove(locationRequest)
            if (wasRemoved) {
                // Listeners are removed synchronously, before anything is posted to the looper.
                client.locationInformationProvider.removeCallbackFromProviders(locationRequest.locationListener)
                if (locationRequest.useActivity) {
                    client.activityInformationProvider.removeCallback(locationRequest.activityListener)
                }

                Log2.verbose("LocationClient", "onRequestFinished($locationRequest, $locationInformation, $activityInformation) to $callback")
                val looper = locationRequest.looper
                // A looper whose thread has ended would not run posted work. In that case, and
                // when no looper was given, the result goes directly to the wrapped callback on
                // the current thread.
                if (looper != null && looper.thread.isAlive) {
                    Log2.verbose("LocationClient", "Looper is alive")
                    val handler = Handler(looper)
                    handler.post {
                        notifyRequestFinished(locationRequest, locationInformation, activityInformation)
                    }
                } else {
                    notifyRequestFinished(locationRequest, locationInformation, activityInformation)
                }
            }
        }

        // With a null wrapped callback the finish ends here, after the cleanup.
        private fun notifyRequestFinished(locationRequest: LocationRequest2, locationInformation: LocationInformation?, activityInformation: ActivityInformation?)
            = callback?.onRequestFinished2(locationRequest, locationInformation, activityInformation)
    }
}
