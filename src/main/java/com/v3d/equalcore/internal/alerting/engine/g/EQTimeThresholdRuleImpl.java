package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQTimeThresholdRule;

/**
 * The parcelled form of {@link EQTimeThresholdRule} (the time threshold of an alert), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQTimeThresholdRuleImpl implements EQTimeThresholdRule {

    public static final Parcelable.Creator<EQTimeThresholdRuleImpl> CREATOR = new Parcelable.Creator<EQTimeThresholdRuleImpl>() {
        @Override
        public EQTimeThresholdRuleImpl createFromParcel(Parcel source) {
            return new EQTimeThresholdRuleImpl();
        }

        @Override
        public EQTimeThresholdRuleImpl[] newArray(int size) {
            return new EQTimeThresholdRuleImpl[size];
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
