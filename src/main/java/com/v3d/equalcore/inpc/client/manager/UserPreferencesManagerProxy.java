/*
 * Presents the report-data preference of a UserPreferencesManagerAIDL handle as an
 * EQUserPreferencesManager: reads and writes go straight to the handle, while availability is
 * answered locally.
 */
package com.v3d.equalcore.inpc.client.manager;

import com.v3d.equalcore.external.manager.EQUserPreferencesManager;

import core.UserPreferencesManagerAIDL;
import core.AidlProxy;

public class UserPreferencesManagerProxy implements EQUserPreferencesManager, AidlProxy {

    private UserPreferencesManagerAIDL mUserPreferencesManagerAIDLProxy;
    public UserPreferencesManagerProxy(UserPreferencesManagerAIDL pUserPreferencesManagerAIDLProxy) {

        mUserPreferencesManagerAIDLProxy = pUserPreferencesManagerAIDLProxy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReportDataEnabled() {
        return mUserPreferencesManagerAIDLProxy.isReportDataEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setReportDataEnabled(boolean enabled) {
        // The boolean the handle returns is passed back unchanged, and no local copy of the flag
        // is updated.
        return mUserPreferencesManagerAIDLProxy.setReportDataEnabled(enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
