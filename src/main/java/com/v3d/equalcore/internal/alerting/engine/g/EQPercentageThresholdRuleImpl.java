package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQPercentageThresholdRule;

/**
 * The parcelled form of {@link EQPercentageThresholdRule} (the percentage of its threshold at which an alert is raised), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQPercentageThresholdRuleImpl implements EQPercentageThresholdRule {

    public static final Parcelable.Creator<EQPercentageThresholdRuleImpl> CREATOR = new Parcelable.Creator<EQPercentageThresholdRuleImpl>() {
        @Override
        public EQPercentageThresholdRuleImpl createFromParcel(Parcel source) {
            return new EQPercentageThresholdRuleImpl();
        }

        @Override
        public EQPercentageThresholdRuleImpl[] newArray(int size) {
            return new EQPercentageThresholdRuleImpl[size];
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
