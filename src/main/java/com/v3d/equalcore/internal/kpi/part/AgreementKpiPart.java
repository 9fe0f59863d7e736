package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;

/**
 * Agreement (licence, EULA) state of a boot KPI.
 */
public class AgreementKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    /** Dates in seconds; each version is set only with its date. */
    private Long mPrivacyDate;
    private Integer mPrivacyVersion;
    private Long mTermsDate;
    private Integer mTermsVersion;

    public AgreementKpiPart() {
    }

    public AgreementKpiPart(Long privacyDate, Integer privacyVersion, Long termsDate, Integer termsVersion) {
        mPrivacyDate = privacyDate;
        mPrivacyVersion = privacyVersion;
        mTermsDate = termsDate;
        mTermsVersion = termsVersion;
    }

    public AgreementKpiPart(AgreementKpiPart other) {
        this(other.mPrivacyDate, other.mPrivacyVersion, other.mTermsDate, other.mTermsVersion);
    }

    public AgreementKpiPart(Parcel in) {
        mPrivacyDate = (Long) in.readValue(Long.class.getClassLoader());
        mPrivacyVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        mTermsDate = (Long) in.readValue(Long.class.getClassLoader());
        mTermsVersion = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /** Stored inside its KPI's row: it has no id of its own. */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mPrivacyDate), FieldEncoder.toFieldString(mPrivacyVersion), FieldEncoder.toFieldString(mTermsDate), FieldEncoder.toFieldString(mTermsVersion));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mPrivacyDate);
        dest.writeValue(mPrivacyVersion);
        dest.writeValue(mTermsDate);
        dest.writeValue(mTermsVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
