package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQShowNotificationRule;

/**
 * The parcelled form of {@link EQShowNotificationRule} (the messages shown to the user when an alert's rule is reached), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQShowNotificationRuleImpl implements EQShowNotificationRule {

    public static final Parcelable.Creator<EQShowNotificationRuleImpl> CREATOR = new Parcelable.Creator<EQShowNotificationRuleImpl>() {
        @Override
        public EQShowNotificationRuleImpl createFromParcel(Parcel source) {
            return new EQShowNotificationRuleImpl();
        }

        @Override
        public EQShowNotificationRuleImpl[] newArray(int size) {
            return new EQShowNotificationRuleImpl[size];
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
