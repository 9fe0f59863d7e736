package device;

import android.content.Context;

/**
 * The device's Wi-Fi band compatibility (2.4, 5 and 6 GHz), one instance shared by the Wi-Fi
 * KPI provider, which creates it (init) before it reads it (getInstance).
 */
public class CompatibilityChecker {

    private static CompatibilityChecker mInstance;
    private Boolean mCompatible24GHz;
    private Boolean mCompatible5GHz;
    private Boolean mCompatible6GHz;

    public CompatibilityChecker() {
    }

    /** Creates the shared instance once; later calls keep it. */
    public static synchronized void init(Context context) {
        if (mInstance == null) {
            mInstance = new CompatibilityChecker();
        }
    }

    public static CompatibilityChecker getInstance() {
        return mInstance;
    }

    public Boolean isCompatible24GHz() {
        return mCompatible24GHz;
    }

    public void setCompatible24GHz(Boolean compatible24GHz) {
        mCompatible24GHz = compatible24GHz;
    }

    public Boolean isCompatible5GHz() {
        return mCompatible5GHz;
    }

    public void setCompatible5GHz(Boolean compatible5GHz) {
        mCompatible5GHz = compatible5GHz;
    }

    public Boolean isCompatible6GHz() {
        return mCompatible6GHz;
    }

    public void setCompatible6GHz(Boolean compatible6GHz) {
        mCompatible6GHz = compatible6GHz;
    }

}
