package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQApplicationRule;

/**
 * The parcelled form of {@link EQApplicationRule} (the applications an alert applies to), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQApplicationRuleImpl implements EQApplicationRule {

    public static final Parcelable.Creator<EQApplicationRuleImpl> CREATOR = new Parcelable.Creator<EQApplicationRuleImpl>() {
        @Override
        public EQApplicationRuleImpl createFromParcel(Parcel source) {
            return new EQApplicationRuleImpl();
        }

        @Override
        public EQApplicationRuleImpl[] newArray(int size) {
            return new EQApplicationRuleImpl[size];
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
