package com.v3d.equalcore.external.manager.ticket;

import android.Manifest;

/**
 * The runtime permissions that the SDK's collectors need, by group.
 */
public interface EQPermissionsGroup {

    String[] PERMISSION_GROUP_PHONE = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Before Android P the phone state came with the call-log group.
     */
    String[] PERMISSION_GROUP_CALL_LOG_OLD = {Manifest.permission.READ_PHONE_STATE};

    String[] PERMISSION_GROUP_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
}
