package com.v3d.equalcore.internal.kpi.rawdata;

public class EQThroughputRawData {

    private Unk__EQThroughputRawData__BytesTransfered mBytesTransfered;
    private Unk__EQThroughputRawData__ActivityTime mActivityTime;

    public EQThroughputRawData() {
    }

    public Unk__EQThroughputRawData__BytesTransfered getBytesTransfered() {
        return mBytesTransfered;
    }

    public Unk__EQThroughputRawData__ActivityTime getActivityTime() {
        return mActivityTime;
    }

    public static class Unk__EQThroughputRawData__BytesTransfered implements java.io.Serializable {
    }

    public static class Unk__EQThroughputRawData__ActivityTime implements java.io.Serializable {
    }

}
