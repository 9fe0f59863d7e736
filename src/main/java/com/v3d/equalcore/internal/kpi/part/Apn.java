package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;

public class Apn {

    private static final long serialVersionUID = 1L;

    private Unk__Apn__Value mValue;

    public Apn() {
    }

    public Apn(Apn other) {
        mValue = other.mValue;
    }

    public Apn(Parcel in) {
        mValue = (Unk__Apn__Value) in.readSerializable();
    }

    public Unk__Apn__Value getValue() {
        return mValue;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mValue));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Unk__Apn__Value implements java.io.Serializable {
    }

}
