package app.kpi3;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import android.os.Looper;

import activity.ActivityInformation;
import location2.LocationClient;
import location2.LocationRequest2;

/**
 * Helper class to request device location and check if some conditions are met.
 */
public abstract class TaskUtils {

    public static LocationRequest2 requestLocation(LocationClient client, GpsConfiguration metadata, Looper looper, LocationRequest2.Callback2 callback) {
        boolean useCond = metadata.getAccuracy() > 0;
        // 1000L keeps the millisecond product in long range. Accuracy is passed as null when the
        // accuracy condition is off: no positive limit (-1 when the configuration sets none).
        return client.createRequest(metadata.getSearchTime() * 1000L, useCond ? Integer.valueOf(metadata.getAccuracy()) : null, metadata.isActivityEnabled(), looper, callback);
    }

    public static boolean isConditionMet(LocationInformation location, ActivityInformation activity, GpsConfiguration metadata) {
        if (metadata.getAccuracy() > 0) {
            boolean accurateEnough;
            // A missing location fails, and so does any accuracy above the limit. With a limit of
            // 50, 50 passes and 51 fails.
            if (location == null || location.getAccuracy() > metadata.getAccuracy()) {
                accurateEnough = false;
            }
            else {
                accurateEnough = true;
            }
            if (!accurateEnough) {
                return false;
            }
        }

        if (metadata.isActivityEnabled()) {
            // With the activity condition on, a null activity or a non-SUCCESS status fails.
            boolean isOk = activity != null && activity.getConnectionStatus() == ActivityInformation.ConnectionStatus.SUCCESS;
            if (!isOk) {
                return false;
            }
        }

        return true;
    }
}
