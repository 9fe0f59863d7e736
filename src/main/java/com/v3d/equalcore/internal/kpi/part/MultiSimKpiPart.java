package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import java.util.ArrayList;

/**
 * The SIMs of a multi-SIM device.
 */
public class MultiSimKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    private ArrayList<EQSimKpiPart> mSimKpiParts;

    /**
     * Starts with no SIM: the provider hub adds one part per SIM that it knows.
     */
    public MultiSimKpiPart() {
        mSimKpiParts = new ArrayList<>();
    }

    public MultiSimKpiPart(MultiSimKpiPart other) {
        mSimKpiParts = other.mSimKpiParts == null ? null : new ArrayList<>(other.mSimKpiParts);
    }

    public MultiSimKpiPart(Parcel in) {
        mSimKpiParts = (ArrayList<EQSimKpiPart>) in.readSerializable();
    }

    public ArrayList<EQSimKpiPart> getSimKpiParts() {
        return mSimKpiParts;
    }

    public void setSimKpiParts(ArrayList<EQSimKpiPart> simKpiParts) {
        mSimKpiParts = simKpiParts;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mSimKpiParts));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mSimKpiParts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
