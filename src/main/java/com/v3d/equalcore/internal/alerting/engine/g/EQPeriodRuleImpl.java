package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQPeriodRule;

/**
 * The parcelled form of {@link EQPeriodRule} (the period or date range of an alert), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQPeriodRuleImpl implements EQPeriodRule {

    public static final Parcelable.Creator<EQPeriodRuleImpl> CREATOR = new Parcelable.Creator<EQPeriodRuleImpl>() {
        @Override
        public EQPeriodRuleImpl createFromParcel(Parcel source) {
            return new EQPeriodRuleImpl();
        }

        @Override
        public EQPeriodRuleImpl[] newArray(int size) {
            return new EQPeriodRuleImpl[size];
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
