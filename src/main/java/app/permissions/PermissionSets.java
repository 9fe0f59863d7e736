package app.permissions;

/**
 * The permissions that the PDP (data connection) provider needs before it collects: the phone
 * state, and from Android 9 (API 28), which puts the network information behind location, the
 * precise location too.
 */
public final class PermissionSets {

    public static final String[] PERMISSIONS_LEGACY = {"android.permission.READ_PHONE_STATE"};

    public static final String[] PERMISSIONS_28_PLUS = {"android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION"};

    private PermissionSets() {
    }
}
