package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Screen state.
 */
@DatabaseTable(tableName = "screen_kpipart")
public class EQScreenKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "screen_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "screen_screen_on")
    private Boolean mScreenOn;

    public EQScreenKpiPart() {
    }

    public EQScreenKpiPart(EQScreenKpiPart other) {
        mScreenOn = other.mScreenOn;
    }

    public EQScreenKpiPart(Parcel in) {
        mId = in.readInt();
        mScreenOn = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Boolean isScreenOn() {
        return mScreenOn;
    }

    public void setScreenOn(Boolean screenOn) {
        mScreenOn = screenOn;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mScreenOn));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mScreenOn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
