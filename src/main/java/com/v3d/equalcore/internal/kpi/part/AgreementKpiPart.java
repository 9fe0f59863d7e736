package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;

/**
 * Agreement (licence, EULA) state of a boot KPI.
 */
public class AgreementKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;


    public AgreementKpiPart() {
    }

    public AgreementKpiPart(AgreementKpiPart other) {
    }

    public AgreementKpiPart(Parcel in) {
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
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
