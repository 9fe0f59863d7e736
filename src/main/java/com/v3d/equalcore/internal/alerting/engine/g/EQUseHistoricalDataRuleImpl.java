package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQUseHistoricalDataRule;

/**
 * The parcelled form of {@link EQUseHistoricalDataRule} (whether the traffic of the previous period counts in an alert), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQUseHistoricalDataRuleImpl implements EQUseHistoricalDataRule {

    public static final Parcelable.Creator<EQUseHistoricalDataRuleImpl> CREATOR = new Parcelable.Creator<EQUseHistoricalDataRuleImpl>() {
        @Override
        public EQUseHistoricalDataRuleImpl createFromParcel(Parcel source) {
            return new EQUseHistoricalDataRuleImpl();
        }

        @Override
        public EQUseHistoricalDataRuleImpl[] newArray(int size) {
            return new EQUseHistoricalDataRuleImpl[size];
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
