package permission;

import android.Manifest;

/**
 * Permission groups that a feature needs, with the permissions of each.
 */
public enum PermissionGroup {
    PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

    private final String[] permissions;

    PermissionGroup(String... permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
