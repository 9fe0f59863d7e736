package com.v3d.equalcore.internal.kpi.rawdata;

import technology.ProtoTechnologyBearer;

/**
 * Raw sample of an FTP test: on top of the sample's bytes and time, when it was taken (session
 * id), the round trip time (null until measured), the totals of the transfer so far and the
 * technology it ran on.
 */
public class EQFtpRawData extends EQThroughputRawData {

    private Long mSessionId;
    private Long mRTT;
    private Long mTotalBytesTransferred;
    private Long mTotalTime;
    private ProtoTechnologyBearer mTechno;

    public Long getSessionId() {
        return mSessionId;
    }

    public void setSessionId(Long sessionId) {
        mSessionId = sessionId;
    }

    public Long getRTT() {
        return mRTT;
    }

    public void setRTT(Long rtt) {
        mRTT = rtt;
    }

    public Long getTotalBytesTransferred() {
        return mTotalBytesTransferred;
    }

    public void setTotalBytesTransferred(Long totalBytesTransferred) {
        mTotalBytesTransferred = totalBytesTransferred;
    }

    public Long getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(Long totalTime) {
        mTotalTime = totalTime;
    }

    public ProtoTechnologyBearer getTechno() {
        return mTechno;
    }

    public void setTechno(ProtoTechnologyBearer techno) {
        mTechno = techno;
    }
}
