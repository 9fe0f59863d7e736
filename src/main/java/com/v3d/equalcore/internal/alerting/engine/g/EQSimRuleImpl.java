package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQSimRule;

/**
 * The parcelled form of {@link EQSimRule} (the SIMs an alert applies to), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQSimRuleImpl implements EQSimRule {

    public static final Parcelable.Creator<EQSimRuleImpl> CREATOR = new Parcelable.Creator<EQSimRuleImpl>() {
        @Override
        public EQSimRuleImpl createFromParcel(Parcel source) {
            return new EQSimRuleImpl();
        }

        @Override
        public EQSimRuleImpl[] newArray(int size) {
            return new EQSimRuleImpl[size];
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
