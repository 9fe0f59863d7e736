/*
 * Reports whether Google Play services can be used, via a static check.
 */
package app.playservices2;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import services.AvailabilityChecker;

public abstract class PlayServicesAvailability extends AvailabilityChecker {
    public static boolean isPlayServicesAvailable(Context applicationContext) {
        // Zero is ConnectionResult.SUCCESS; any other status, such as missing or outdated
        // services, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == 0;
    }
}
