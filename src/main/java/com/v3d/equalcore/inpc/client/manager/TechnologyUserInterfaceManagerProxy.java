/*
 * Combines a TechnologyUserInterfaceCubeConnector with an InstantDataUserInterfaceAIDL handle as
 * an EQTechnologyManager; the constructor is package-private, so only code in this package can
 * build one.
 */
package com.v3d.equalcore.inpc.client.manager;

import com.v3d.equalcore.external.manager.EQTechnologyManager;

import core.InstantDataUserInterfaceAIDL;
import core.AidlProxy;
import core.TechnologyUserInterfaceCubeConnector;

public class TechnologyUserInterfaceManagerProxy implements EQTechnologyManager, AidlProxy {

    /**
     * Final, so the connector bound at construction stays for the proxy's lifetime; the AIDL
     * handle below is not final.
     */
    private final TechnologyUserInterfaceCubeConnector mTechnologyUserInterfaceCubeConnector;
    private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;

    TechnologyUserInterfaceManagerProxy(TechnologyUserInterfaceCubeConnector pTechnologyUserInterfaceCubeConnector,
                                        InstantDataUserInterfaceAIDL  pInstantDataUserInterfaceAIDL) {
        mTechnologyUserInterfaceCubeConnector = pTechnologyUserInterfaceCubeConnector;
        mInstantDataUserInterfaceAIDL  = pInstantDataUserInterfaceAIDL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
