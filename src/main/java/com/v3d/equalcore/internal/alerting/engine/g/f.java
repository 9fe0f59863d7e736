package com.v3d.equalcore.internal.alerting.engine.g;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.rule.EQShowNotificationRule;

/**
 * The parcelled form of {@link EQShowNotificationRule} (the messages shown to the user when an alert's rule is reached), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class f implements EQShowNotificationRule {

    public static final Parcelable.Creator<f> CREATOR = new Parcelable.Creator<f>() {
        @Override
        public f createFromParcel(Parcel source) {
            return new f();
        }

        @Override
        public f[] newArray(int size) {
            return new f[size];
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
