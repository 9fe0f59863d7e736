/*
 * Pairs a ResultManagerAIDL handle with a ResultManagerORM handle under one EQManagerInterface
 * object; both are set by the constructor and nothing in the class reassigns them.
 */
package com.v3d.equalcore.inpc.client.manager;

import com.v3d.equalcore.external.manager.EQManagerInterface;

import core.ResultManagerORM;
import core.ResultManagerAIDL;
import core.AidlProxy;

public class ResultManagerProxy implements EQManagerInterface, AidlProxy {

    private ResultManagerAIDL mResultManagerAIDLProxy;
    private ResultManagerORM mResultManagerORMProxy;

    public ResultManagerProxy(ResultManagerAIDL pResultManagerAIDLProxy, ResultManagerORM pResultManagerORMProxy) {
        mResultManagerAIDLProxy = pResultManagerAIDLProxy;
        mResultManagerORMProxy = pResultManagerORMProxy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        // Availability is constant and ignores both handles.
        return true;
    }
}
