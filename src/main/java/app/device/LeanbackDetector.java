package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Detector utility for leanback devices.
 *
 */
public final class LeanbackDetector {
    public static final LeanbackDetector INSTANCE = new LeanbackDetector();

    private LeanbackDetector() {}

    /**
     * Determines if the specified context is on a device that supports the
     * Leanback user interface extensions.
     *
     * @param context Context to check.
     * @return True when the context identifies a leanback device.
     */
    public final boolean isLeanbackDevice(Context context) {
        // A null context or PackageManager reports false instead of throwing.
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Same string as PackageManager.FEATURE_LEANBACK.
                return pm.hasSystemFeature("android.software.leanback");
            }
        }

        return false;
    }
}
