package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQVolumeThresholdRule;

/**
 * The parcelled form of {@link EQVolumeThresholdRule} (the volume threshold of an alert), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQVolumeThresholdRuleImpl implements EQVolumeThresholdRule {

    public static final Parcelable.Creator<EQVolumeThresholdRuleImpl> CREATOR = new Parcelable.Creator<EQVolumeThresholdRuleImpl>() {
        @Override
        public EQVolumeThresholdRuleImpl createFromParcel(Parcel source) {
            return new EQVolumeThresholdRuleImpl();
        }

        @Override
        public EQVolumeThresholdRuleImpl[] newArray(int size) {
            return new EQVolumeThresholdRuleImpl[size];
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
