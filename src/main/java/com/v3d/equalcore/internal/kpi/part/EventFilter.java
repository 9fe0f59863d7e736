package com.v3d.equalcore.internal.kpi.part;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import java.io.Serializable;

/**
 * One change of network that EQNetworkKpiPart records: the generation of the bearer, the
 * generation of the technology, and when it happened (milliseconds).
 */
public class EventFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final EQNetworkGeneration mBearerTechnology;
    private final EQNetworkGeneration mTechnology;
    private final long mTime;

    public EventFilter(EQNetworkGeneration bearerTechnology, EQNetworkGeneration technology, long time) {
        mBearerTechnology = bearerTechnology;
        mTechnology = technology;
        mTime = time;
    }

    public EQNetworkGeneration getBearerTechnology() {
        return mBearerTechnology;
    }

    public EQNetworkGeneration getTechnology() {
        return mTechnology;
    }

    public long getTime() {
        return mTime;
    }
}
