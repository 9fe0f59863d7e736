/*
 * Exposes a PermissionsManagerAIDL handle as a manager that satisfies both PermissionsInterface
 * and EQManagerInterface; the handle is stored once at construction.
 */
package com.v3d.equalcore.inpc.client.manager;

import permissions.PermissionsInterface;

import com.v3d.equalcore.external.manager.EQManagerInterface;

import core.PermissionsManagerAIDL;
import core.AidlProxy;

public class PermissionsManagerProxy implements PermissionsInterface, EQManagerInterface, AidlProxy {

    private PermissionsManagerAIDL mPermissionsManagerAIDLProxy;

    public PermissionsManagerProxy(final PermissionsManagerAIDL pPermissionsManagerAIDL) {
        mPermissionsManagerAIDLProxy = pPermissionsManagerAIDL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        // Returns true without consulting the stored handle, so a null handle still reads as
        // available.
        return true;
    }
}
