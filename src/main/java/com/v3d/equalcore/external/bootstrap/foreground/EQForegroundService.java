package com.v3d.equalcore.external.bootstrap.foreground;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import androidx.annotation.Nullable;
import androidx.core.app.ServiceCompat;
import androidx.core.content.IntentCompat;

import util.log.Log2;

import app.kpi3.PermissionChecker2;

/**
 *
 * This service is used to run the SDK as a foreground service with the notification given in the start intent.
 *
 */
public class EQForegroundService extends Service {

    /**
     * The start foreground is only available from permission FOREGROUND_SERVICE or FOREGROUND_SERVICE_LOCATION (with one of ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION) to prevent a crash we check
     * these permission is granted
     *
     * If notification is not allowed the foreground call will fail so to prevent to crash the app we send this verification.
     *
     * @param context the context used to check the permissions
     * @param notification the notification to display
     *
     * @return true if the start foreground is allowed
     */
    public static boolean isForegroundAllowed(Context context, Notification notification) {
        // Wraps the context in a PermissionChecker2 so the same rules can also be run with a
        // checker built elsewhere.
        return isForegroundAllowed(new PermissionChecker2(context),notification);
    }
    /**
     * The start foreground is only available from permission FOREGROUND_SERVICE or FOREGROUND_SERVICE_LOCATION (with one of ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION) to prevent a crash we check
     * these permission is granted
     *
     * If notification is not allowed the foreground call will fail so to prevent to crash the app we send this verification.
     *
     * @param permissionChecker the checker used to check the permissions
     * @param notification the notification to display
     *
     * @return true if the start foreground is allowed
     */
    public static boolean isForegroundAllowed(PermissionChecker2 permissionChecker, Notification notification) {

        // Below API 28 no permission is required, up to API 33 FOREGROUND_SERVICE is enough
        boolean hasServicePermissionAllowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.P;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            hasServicePermissionAllowed |= permissionChecker.isPermissionGranted(Manifest.permission.FOREGROUND_SERVICE);
        }

        // A location foreground service also needs one of the location permissions
        boolean hasForegroundLocationPermission = permissionChecker.isPermissionGranted(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        boolean isLocationAllowed = (permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                        permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION));
        // A null notification always fails, whatever is granted. From API 34 only the location
        // pair can pass, so FOREGROUND_SERVICE alone, without a location permission, gives false.
        return notification != null && (hasServicePermissionAllowed ||
                hasForegroundLocationPermission && isLocationAllowed);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log2.debug("FOREGROUND_SERVICE", "Remove foreground service");
        // leave the foreground state and remove the notification
        ServiceCompat.stopForeground(this, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can bring a null intent; the service then keeps running without
        // entering the foreground state.
        if (intent != null) {

            PermissionChecker2 permissionChecker = new PermissionChecker2(this);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The id searched for is the one passed to startForeground below, so a
                // notification already showing with it means an earlier start already went
                // foreground and is not repeated.
                StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
                for (StatusBarNotification notification : notifications) {
                    if (notification.getId() == 546897532) {
                        Log2.debug("FOREGROUND_SERVICE", "Foreground service already started");
                        return Service.START_STICKY;
                    }
                }
            }

            Log2.debug("FOREGROUND_SERVICE", "Start foreground service");

            Notification notification = IntentCompat.getParcelableExtra(intent, "EXTRA_FOREGROUND_NOTIFICATION", Notification.class);
            // If the permissions or the notification extra are missing, startForeground is skipped
            // so it cannot fail, and the service stays a plain started service.
            if (isForegroundAllowed(permissionChecker, notification)) {
                Log2.debug("FOREGROUND_SERVICE", "Start service with notification:  " + notification);
                // This id must stay equal to the one looked up in the active notifications above.
                startForeground(546897532, notification);
            } else {
                Log2.verbose("FOREGROUND_SERVICE", "Start standard background Service");
            }
        }

        return Service.START_STICKY;
    }
}
