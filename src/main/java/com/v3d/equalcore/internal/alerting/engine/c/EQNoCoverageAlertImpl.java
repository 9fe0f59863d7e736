package com.v3d.equalcore.internal.alerting.engine.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.alerting.alert.EQNoCoverageAlert;

/**
 * The parcelled form of {@link EQNoCoverageAlert} (a coverage alert), which its CREATOR reads. The interface
 * gives no value to read or set, so the parcel carries none.
 */
public class EQNoCoverageAlertImpl implements EQNoCoverageAlert, Parcelable {

    public static final Parcelable.Creator<EQNoCoverageAlertImpl> CREATOR = new Parcelable.Creator<EQNoCoverageAlertImpl>() {
        @Override
        public EQNoCoverageAlertImpl createFromParcel(Parcel source) {
            return new EQNoCoverageAlertImpl();
        }

        @Override
        public EQNoCoverageAlertImpl[] newArray(int size) {
            return new EQNoCoverageAlertImpl[size];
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
