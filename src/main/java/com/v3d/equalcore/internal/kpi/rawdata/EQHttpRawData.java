package com.v3d.equalcore.internal.kpi.rawdata;

import technology.ProtoTechnologyBearer;

/**
 * Raw sample of an HTTP test: on top of the sample's bytes and time, when it was taken (session
 * id), the latency and its kind, the instant throughput, the sockets (configured, active, failed,
 * dropped) and the technology.
 */
public class EQHttpRawData extends EQThroughputRawData {

    private Long mSessionId;
    private Long mLatency;
    private int mRttType;
    private Float mInstantThroughput;
    private Integer mNbSockets;
    private int mActiveSockets;
    private int mFailSockets;
    private int mDropSockets;
    private ProtoTechnologyBearer mTechno;

    public void setSessionId(Long sessionId) {
        mSessionId = sessionId;
    }

    public Long getLatency() {
        return mLatency;
    }

    public void setLatency(Long latency) {
        mLatency = latency;
    }

    public void setRttType(int rttType) {
        mRttType = rttType;
    }

    public Float getInstantThroughput() {
        return mInstantThroughput;
    }

    public void setInstantThroughput(Float instantThroughput) {
        mInstantThroughput = instantThroughput;
    }

    public void setNbSockets(Integer nbSockets) {
        mNbSockets = nbSockets;
    }

    public void setActiveSockets(int activeSockets) {
        mActiveSockets = activeSockets;
    }

    public void setFailSockets(int failSockets) {
        mFailSockets = failSockets;
    }

    public void setDropSockets(int dropSockets) {
        mDropSockets = dropSockets;
    }

    public void setTechno(ProtoTechnologyBearer techno) {
        mTechno = techno;
    }
}
