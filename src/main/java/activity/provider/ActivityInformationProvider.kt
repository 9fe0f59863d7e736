package activity.provider

import activity.ActivityInformation
import activity.ActivityInformation.ActivityType
import activity.ActivityInformation.ConnectionStatus
import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import app.playservices2.PlayServicesAvailability
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.v3d.android.library.core.provider.ConfigurableProvider

/**
 * The device's activity from Google Play services' activity recognition, sent to each registered
 * [ActivityListener]. Without Play services the listeners hear once that it is not available. It runs
 * while its configuration enables it and a listener is registered.
 */
open class ActivityInformationProvider(context: Context) : ConfigurableProvider(context, null) {

    /**
     * The last activity reported, null before the first.
     */
    var lastActivity: ActivityInformation? = null
        private set

    private val action = context.packageName + ".ACTIVITY_RECOGNITION"

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = ActivityRecognitionResult.extractResult(intent) ?: return
            val activity = result.mostProbableActivity
            notifyListeners(ActivityInformation(ConnectionStatus.SUCCESS, toActivityType(activity.type), activity.confidence, result.time))
        }
    }

    private var pendingIntent: PendingIntent? = null

    fun registerCallback(listener: ActivityListener): Boolean = addCallback(listener)

    fun removeCallback(listener: ActivityListener): Boolean = super.removeCallback(listener)

    override fun anyOfPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) listOf(Manifest.permission.ACTIVITY_RECOGNITION) else emptyList()

    private fun notifyListeners(information: ActivityInformation) {
        lastActivity = information
        post({ callbacks.forEach { (it as ActivityListener).onActivityChanged(information) } }, "activity")
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        if (!PlayServicesAvailability.isPlayServicesAvailable(context)) {
            notifyListeners(ActivityInformation(ConnectionStatus.NOT_AVAILABLE))
            return
        }
        ContextCompat.registerReceiver(context, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
        val intent = PendingIntent.getBroadcast(context, 0, Intent(action).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        pendingIntent = intent
        ActivityRecognition.getClient(context).requestActivityUpdates(UPDATE_INTERVAL_MS, intent)
            .addOnFailureListener { notifyListeners(ActivityInformation(ConnectionStatus.CONNECTION_FAILURE)) }
    }

    @SuppressLint("MissingPermission")
    override fun stop() {
        val intent = pendingIntent ?: return
        ActivityRecognition.getClient(context).removeActivityUpdates(intent)
        context.unregisterReceiver(receiver)
        pendingIntent = null
    }

    private fun toActivityType(type: Int): ActivityType = when (type) {
        DetectedActivity.IN_VEHICLE -> ActivityType.IN_VEHICLE
        DetectedActivity.ON_BICYCLE -> ActivityType.ON_BICYCLE
        DetectedActivity.ON_FOOT -> ActivityType.ON_FOOT
        DetectedActivity.STILL -> ActivityType.STILL
        DetectedActivity.TILTING -> ActivityType.TILTING
        DetectedActivity.WALKING -> ActivityType.WALKING
        DetectedActivity.RUNNING -> ActivityType.RUNNING
        else -> ActivityType.UNKNOWN
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 10_000L
    }
}
