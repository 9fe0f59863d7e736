package com.v3d.equalcore.internal.kpi.enums;

/**
 * Direction of a call or a transfer. The key is the one the voice KPIs store; the data key is the
 * one the throughput KPIs store (2 for a download, 1 for an upload).
 */
public enum EQDirection {
    UNKNOWN(0, 0),
    INCOMING(1, 2),
    OUTGOING(2, 1);

    private final int mKey;
    private final int mDataKey;

    EQDirection(int key, int dataKey) {
        mKey = key;
        mDataKey = dataKey;
    }

    public int getKey() {
        return mKey;
    }

    public int getDataKey() {
        return mDataKey;
    }
}
