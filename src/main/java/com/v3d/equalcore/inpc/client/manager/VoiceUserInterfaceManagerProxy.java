/*
 * Combines a VoiceUserInterfaceCubeConnector with an InstantDataUserInterfaceAIDL handle as an
 * EQVoiceManager; its package-private constructor limits creation to this package.
 */
package com.v3d.equalcore.inpc.client.manager;

import com.v3d.equalcore.external.manager.EQVoiceManager;

import core.InstantDataUserInterfaceAIDL;
import core.VoiceUserInterfaceCubeConnector;
import core.AidlProxy;

public class VoiceUserInterfaceManagerProxy implements EQVoiceManager ,AidlProxy {

    /**
     * Final and set once by the constructor, unlike the AIDL handle below.
     */
    private final VoiceUserInterfaceCubeConnector mVoiceUserInterfaceCubeConnector;
    private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;

    VoiceUserInterfaceManagerProxy(final VoiceUserInterfaceCubeConnector pVoiceUserInterfaceCubeConnector,
                                   InstantDataUserInterfaceAIDL pInstantDataUserInterfaceAIDL) {
        mVoiceUserInterfaceCubeConnector = pVoiceUserInterfaceCubeConnector;
        mInstantDataUserInterfaceAIDL = pInstantDataUserInterfaceAIDL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        // True regardless of either stored reference.
        return true;
    }
}
