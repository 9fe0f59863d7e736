package app.permissions;

/**
 * Permission sets per Android version.
 */
public enum PermissionSets {
    PERMISSIONS_28_PLUS,
    PERMISSIONS_LEGACY
}
