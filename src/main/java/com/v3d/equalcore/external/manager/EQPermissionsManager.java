/*
 * Combines the permission-group and base manager contracts into one manager, marked for API level
 * M, with a callback for permission changes.
 */
package com.v3d.equalcore.external.manager;

import android.annotation.TargetApi;
import android.os.Build;

import com.v3d.equalcore.external.manager.ticket.EQPermissionsGroup;

/**
 * Manager notified when the application permissions change
 *
 */
@TargetApi(Build.VERSION_CODES.M)
public interface EQPermissionsManager extends EQPermissionsGroup, EQManagerInterface
{
	void onPermissionsChanged();

}
