package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQTimeThresholdRule;

/**
 * The parcelled form of {@link EQTimeThresholdRule} (the time threshold of an alert), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class h implements EQTimeThresholdRule {

    public static final Parcelable.Creator<h> CREATOR = new Parcelable.Creator<h>() {
        @Override
        public h createFromParcel(Parcel source) {
            return new h();
        }

        @Override
        public h[] newArray(int size) {
            return new h[size];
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
