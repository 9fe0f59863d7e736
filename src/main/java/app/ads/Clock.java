package app.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import util.log.Log2;

/**
 * The device's advertising id, as Google Play services give it. It blocks, so it is asked from a
 * worker thread (the spooler's, the configuration request's).
 */
public class Clock {

    public Clock() {
    }

    /** Returns null when Play services can't give the id. */
    public String getAdvertisingId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Log2.warning("V3D-EQ-SPOOLER", "No advertising id : " + e);
            return null;
        }
    }
}
