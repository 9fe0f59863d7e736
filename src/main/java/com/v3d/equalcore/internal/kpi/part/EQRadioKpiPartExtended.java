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
    private Integer mPsc;
    @DatabaseField(columnName = "radio_extended_apn")
    private Integer mApn;
    @DatabaseField(columnName = "radio_extended_cqi")
    private Integer mCqi;
    @DatabaseField(columnName = "radio_extended_pci")
    private Integer mPci;
    @DatabaseField(columnName = "radio_extended_c_i")
    private Integer mCI;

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
        mPsc = (Integer) in.readValue(Integer.class.getClassLoader());
        mApn = (Integer) in.readValue(Integer.class.getClassLoader());
        mCqi = (Integer) in.readValue(Integer.class.getClassLoader());
        mPci = (Integer) in.readValue(Integer.class.getClassLoader());
        mCI = (Integer) in.readValue(Integer.class.getClassLoader());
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

    public Integer getProtoPsc() {
        return mPsc;
    }

    public Integer getPsc() {
        return mPsc;
    }

    public Integer getProtoApn() {
        return mApn;
    }

    public Integer getApn() {
        return mApn;
    }

    public void setApn(Integer apn) {
        mApn = apn;
    }

    public Integer getProtoCqi() {
        return mCqi;
    }

    public Integer getCqi() {
        return mCqi;
    }

    public Integer getProtoPci() {
        return mPci;
    }

    public Integer getPci() {
        return mPci;
    }

    public Integer getProtoCI() {
        return mCI;
    }

    public Integer getCI() {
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
        dest.writeValue(mPsc);
        dest.writeValue(mApn);
        dest.writeValue(mCqi);
        dest.writeValue(mPci);
        dest.writeValue(mCI);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCI(Integer cI) {
        mCI = cI;
    }

    public void setCqi(Integer cqi) {
        mCqi = cqi;
    }

    public void setEnodeB(Integer enodeB) {
        mEnodeB = enodeB;
    }

    public void setPci(Integer pci) {
        mPci = pci;
    }

    public void setPsc(Integer psc) {
        mPsc = psc;
    }

    public void setRnc(Integer rnc) {
        mRnc = rnc;
    }
}
