/*
 * Casts an untyped listener to TelephonyCallback; a non-null object of another type throws
 * ClassCastException.
 */
package app.telephony4;

import android.telephony.TelephonyCallback;

public abstract class TelephonyCallbackUtils {

    public static TelephonyCallback asTelephonyCallback(final Object listener) {
        return (TelephonyCallback) listener;
    }
}
