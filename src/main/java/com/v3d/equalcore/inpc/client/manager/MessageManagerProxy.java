/*
 * Holds a MultiCPProxy and a MessageManagerAIDL handle, both supplied once through the
 * constructor, behind the EQManagerInterface contract.
 */
package com.v3d.equalcore.inpc.client.manager;

import com.v3d.equalcore.external.manager.EQManagerInterface;

import core.MessageManagerAIDL;
import core.MultiCPProxy;
import core.AidlProxy;

public class MessageManagerProxy implements EQManagerInterface, AidlProxy {

    MultiCPProxy mMultiCPProxy;
    MessageManagerAIDL mMessageManagerAIDLProxy;

    public MessageManagerProxy(final MultiCPProxy pCubesContainerProxy, final MessageManagerAIDL pMessageManagerAIDL) {
        mMultiCPProxy = pCubesContainerProxy;
        mMessageManagerAIDLProxy = pMessageManagerAIDL;
    }

    @Override
    public boolean isAvailable() {
        // Constant true: availability does not depend on either stored handle, not even on whether
        // it is null.
        return true;
    }
}
