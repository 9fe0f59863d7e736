package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQSimRule;

/**
 * The parcelled form of {@link EQSimRule} (the SIMs an alert applies to), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class g implements EQSimRule {

    public static final Parcelable.Creator<g> CREATOR = new Parcelable.Creator<g>() {
        @Override
        public g createFromParcel(Parcel source) {
            return new g();
        }

        @Override
        public g[] newArray(int size) {
            return new g[size];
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
