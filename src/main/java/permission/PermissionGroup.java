package permission;

/**
 * Permission groups that a feature needs.
 */
public enum PermissionGroup {
    PHONE_STATE
}
