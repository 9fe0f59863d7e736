package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQPercentageThresholdRule;

/**
 * The parcelled form of {@link EQPercentageThresholdRule} (the percentage of its threshold at which an alert is raised), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class d implements EQPercentageThresholdRule {

    public static final Parcelable.Creator<d> CREATOR = new Parcelable.Creator<d>() {
        @Override
        public d createFromParcel(Parcel source) {
            return new d();
        }

        @Override
        public d[] newArray(int size) {
            return new d[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
