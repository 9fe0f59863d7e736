package app.kpi3;

import android.Manifest;

/**
 * The permissions that the SDK's collection rests on.
 */
public final class Permissions {

    private Permissions() {
    }

    /** What needs the phone's state to collect: the radio and SIM information. */
    public interface PermissionAware {
        String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    }
}
