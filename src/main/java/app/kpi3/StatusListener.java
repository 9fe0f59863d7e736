package app.kpi3;

import app.kpi3.Permissions.PermissionAware;

/**
 * StatusListener interface
 * used to get the status of the application
 */
public interface StatusListener extends PermissionAware, SdkMarker {

    /**
     * Called when application is ready
     */
    void onReady();
}
