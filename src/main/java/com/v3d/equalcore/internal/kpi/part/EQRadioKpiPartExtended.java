package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Extra radio values of the end radio part.
 */
@DatabaseTable(tableName = "radio_extended_kpipart")
public class EQRadioKpiPartExtended extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "radio_extended_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "radio_extended_rnc")
    private Integer mRnc;
    @DatabaseField(columnName = "radio_extended_enode_b")
    private Integer mEnodeB;
    @DatabaseField(columnName = "radio_extended_served_signal")
    private Float mServedSignal;
    @DatabaseField(columnName = "radio_extended_served_quality")
    private Float mServedQuality;
    @DatabaseField(columnName = "radio_extended_snr")
    private Float mSnr;
    @DatabaseField(columnName = "radio_extended_psc")
    private Unk__EQRadioKpiPartExtended__Psc mPsc;
    @DatabaseField(columnName = "radio_extended_apn")
    private Unk__EQRadioKpiPartExtended__Apn mApn;
    @DatabaseField(columnName = "radio_extended_cqi")
    private Integer mCqi;
    @DatabaseField(columnName = "radio_extended_pci")
    private Unk__EQRadioKpiPartExtended__Pci mPci;
    @DatabaseField(columnName = "radio_extended_c_i")
    private Unk__EQRadioKpiPartExtended__CI mCI;

    public EQRadioKpiPartExtended() {
    }

    public EQRadioKpiPartExtended(EQRadioKpiPartExtended other) {
        mRnc = other.mRnc;
        mEnodeB = other.mEnodeB;
        mServedSignal = other.mServedSignal;
        mServedQuality = other.mServedQuality;
        mSnr = other.mSnr;
        mPsc = other.mPsc;
        mApn = other.mApn;
        mCqi = other.mCqi;
        mPci = other.mPci;
        mCI = other.mCI;
    }

    public EQRadioKpiPartExtended(Parcel in) {
        mId = in.readInt();
        mRnc = (Integer) in.readValue(Integer.class.getClassLoader());
        mEnodeB = (Integer) in.readValue(Integer.class.getClassLoader());
        mServedSignal = (Float) in.readValue(Float.class.getClassLoader());
        mServedQuality = (Float) in.readValue(Float.class.getClassLoader());
        mSnr = (Float) in.readValue(Float.class.getClassLoader());
        mPsc = (Unk__EQRadioKpiPartExtended__Psc) in.readSerializable();
        mApn = (Unk__EQRadioKpiPartExtended__Apn) in.readSerializable();
        mCqi = (Integer) in.readValue(Integer.class.getClassLoader());
        mPci = (Unk__EQRadioKpiPartExtended__Pci) in.readSerializable();
        mCI = (Unk__EQRadioKpiPartExtended__CI) in.readSerializable();
    }

    public Integer getRnc() {
        return mRnc;
    }

    public Integer getProtoRnc() {
        return mRnc;
    }

    public Integer getEnodeB() {
        return mEnodeB;
    }

    public Integer getProtoEnodeB() {
        return mEnodeB;
    }

    public Float getServedSignal() {
        return mServedSignal;
    }

    public Float getProtoServedSignal() {
        return mServedSignal;
    }

    public void setServedSignal(Float servedSignal) {
        mServedSignal = servedSignal;
    }

    public Float getServedQuality() {
        return mServedQuality;
    }

    public Float getProtoServedQuality() {
        return mServedQuality;
    }

    public void setServedQuality(Float servedQuality) {
        mServedQuality = servedQuality;
    }

    public Float getProtoSnr() {
        return mSnr;
    }

    public Float getSnr() {
        return mSnr;
    }

    public void setSnr(Float snr) {
        mSnr = snr;
    }

    public Unk__EQRadioKpiPartExtended__Psc getProtoPsc() {
        return mPsc;
    }

    public Unk__EQRadioKpiPartExtended__Psc getPsc() {
        return mPsc;
    }

    public Unk__EQRadioKpiPartExtended__Apn getProtoApn() {
        return mApn;
    }

    public Unk__EQRadioKpiPartExtended__Apn getApn() {
        return mApn;
    }

    public void setApn(Unk__EQRadioKpiPartExtended__Apn apn) {
        mApn = apn;
    }

    public Integer getProtoCqi() {
        return mCqi;
    }

    public Integer getCqi() {
        return mCqi;
    }

    public Unk__EQRadioKpiPartExtended__Pci getProtoPci() {
        return mPci;
    }

    public Unk__EQRadioKpiPartExtended__Pci getPci() {
        return mPci;
    }

    public Unk__EQRadioKpiPartExtended__CI getProtoCI() {
        return mCI;
    }

    public Unk__EQRadioKpiPartExtended__CI getCI() {
        return mCI;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mRnc), FieldEncoder.toFieldString(mEnodeB), FieldEncoder.toFieldString(mServedSignal), FieldEncoder.toFieldString(mServedQuality), FieldEncoder.toFieldString(mSnr), FieldEncoder.toFieldString(mPsc), FieldEncoder.toFieldString(mApn), FieldEncoder.toFieldString(mCqi), FieldEncoder.toFieldString(mPci), FieldEncoder.toFieldString(mCI));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mRnc);
        dest.writeValue(mEnodeB);
        dest.writeValue(mServedSignal);
        dest.writeValue(mServedQuality);
        dest.writeValue(mSnr);
        dest.writeSerializable(mPsc);
        dest.writeSerializable(mApn);
        dest.writeValue(mCqi);
        dest.writeSerializable(mPci);
        dest.writeSerializable(mCI);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Unk__EQRadioKpiPartExtended__Psc implements java.io.Serializable {
    }

    public static class Unk__EQRadioKpiPartExtended__Apn implements java.io.Serializable {
    }

    public static class Unk__EQRadioKpiPartExtended__Pci implements java.io.Serializable {
    }

    public static class Unk__EQRadioKpiPartExtended__CI implements java.io.Serializable {
    }

}
