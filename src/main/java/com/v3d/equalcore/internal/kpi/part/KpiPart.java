package com.v3d.equalcore.internal.kpi.part;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

/**
 * Base of the KPI parts: each part is a database row of its own and a Parcelable, and goes into a
 * Bundle under "DATA" like the KPIs. A part that writes no parcel of its own (the network, netstat
 * and memory parts) travels only as a Serializable.
 */
public abstract class KpiPart implements EQKpiInterface, Parcelable {

    private static final long serialVersionUID = 1L;

    @Override
    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", this);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
