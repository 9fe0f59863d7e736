package app.kpi3;

/**
 * The device KPI's permission mask: NONE is 0, and each runtime permission that the SDK's jobs
 * check has its own bit (1 shifted by its place in Permission, NONE excluded).
 */
public final class PermissionFlags {

    public enum Permission {
        NONE(null),
        ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
        ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION"),
        ACCESS_BACKGROUND_LOCATION("android.permission.ACCESS_BACKGROUND_LOCATION"),
        READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
        READ_PHONE_NUMBERS("android.permission.READ_PHONE_NUMBERS"),
        PROCESS_OUTGOING_CALLS("android.permission.PROCESS_OUTGOING_CALLS");

        private final String name;

        Permission(String name) {
            this.name = name;
        }
    }

    private PermissionFlags() {
    }

    public static long getFlag(Permission permission) {
        return permission == Permission.NONE ? 0L : 1L << (permission.ordinal() - 1);
    }

    /** The Android permission name, or null for NONE. */
    public static String getPermissionName(Permission permission) {
        return permission.name;
    }
}
