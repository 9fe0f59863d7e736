package com.v3d.equalcore.internal.kpi.rawdata;

import com.v3d.equalcore.internal.kpi.EQRawDataBase;

/**
 * A raw sample of a transfer: the bytes moved during the sample and how long it took
 * (milliseconds).
 */
public abstract class EQThroughputRawData extends EQRawDataBase {

    private Long mBytesTransfered;
    private Long mActivityTime;

    public Long getBytesTransfered() {
        return mBytesTransfered;
    }

    public void setBytesTransfered(Long bytesTransfered) {
        mBytesTransfered = bytesTransfered;
    }

    public Long getActivityTime() {
        return mActivityTime;
    }

    public void setActivityTime(Long activityTime) {
        mActivityTime = activityTime;
    }
}
