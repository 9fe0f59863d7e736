package com.v3d.equalcore.external.manager.ticket;

/**
 * Permission groups that the SDK checks.
 */
public enum EQPermissionsGroup {
    PERMISSION_GROUP_CALL_LOG_OLD,
    PERMISSION_GROUP_LOCATION,
    PERMISSION_GROUP_PHONE
}
