package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

/**
 * Radio events seen during a voice or coverage KPI.
 */
@DatabaseTable(tableName = "radio_event_kpipart")
public class EQRadioEventKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "radio_event_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "radio_event_radio_event_list", dataType = DataType.SERIALIZABLE)
    private java.util.ArrayList<EQRadioKpiPart> mRadioEventList;

    public EQRadioEventKpiPart() {
    }

    public EQRadioEventKpiPart(EQRadioEventKpiPart other) {
        mRadioEventList = other.mRadioEventList != null ? new java.util.ArrayList<>(other.mRadioEventList) : null;
    }

    public EQRadioEventKpiPart(Parcel in) {
        mId = in.readInt();
        mRadioEventList = (java.util.ArrayList<EQRadioKpiPart>) in.readSerializable();
    }

    public List<EQRadioKpiPart> getRadioEventList() {
        return mRadioEventList;
    }

    public void addRadioEvent(EQRadioKpiPart radioEvent) {
        if (mRadioEventList == null) {
            mRadioEventList = new java.util.ArrayList<>();
        }
        mRadioEventList.add(radioEvent);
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mRadioEventList));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeSerializable((java.io.Serializable) mRadioEventList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
