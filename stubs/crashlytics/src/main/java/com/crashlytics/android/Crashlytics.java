/* Stand-in for the old Crashlytics SDK (README, Stand-ins): the breadcrumbs the app leaves go to the log. */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    /** A breadcrumb of what the user did, kept with a crash report: here, a line of the log. */
    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
