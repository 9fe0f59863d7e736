/*
 * Keeps a SurveyManagerAIDL handle passed to the constructor and reports itself available as an
 * EQManagerInterface.
 */
package com.v3d.equalcore.inpc.client.manager;

import com.v3d.equalcore.external.manager.EQManagerInterface;

import core.SurveyManagerAIDL;
import core.AidlProxy;

public class SurveyManagerProxy implements EQManagerInterface, AidlProxy {

    private SurveyManagerAIDL mSurveyManagerAIDLProxy;

    public SurveyManagerProxy(SurveyManagerAIDL pSurveyManagerAIDLProxy) {
        mSurveyManagerAIDLProxy = pSurveyManagerAIDLProxy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        // True even when the stored handle is null.
        return true;
    }
}
