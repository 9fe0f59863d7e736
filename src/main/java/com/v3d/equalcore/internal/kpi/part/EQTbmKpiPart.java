package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Time-based monitoring values.
 */
@DatabaseTable(tableName = "tbm_kpipart")
public class EQTbmKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "tbm_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "tbm_duration")
    private Long mDuration;
    @DatabaseField(columnName = "tbm_values", dataType = DataType.SERIALIZABLE)
    private Values mValues = new Values();
    @DatabaseField(columnName = "tbm_terminaison_code_msg")
    private String mTerminaisonCodeMsg;

    public EQTbmKpiPart() {
    }

    public EQTbmKpiPart(EQTbmKpiPart other) {
        mDuration = other.mDuration;
        mValues = other.mValues != null ? new Values(other.mValues) : null;
        mTerminaisonCodeMsg = other.mTerminaisonCodeMsg;
    }

    public EQTbmKpiPart(Parcel in) {
        mId = in.readInt();
        mDuration = (Long) in.readValue(Long.class.getClassLoader());
        mValues = (Values) in.readSerializable();
        mTerminaisonCodeMsg = (String) in.readValue(String.class.getClassLoader());
    }

    public Long getDuration() {
        return mDuration;
    }

    public Integer getProtoDuration() {
        return mDuration != null ? mDuration.intValue() : null;
    }

    public void setDuration(Long duration) {
        mDuration = duration;
    }

    public Values getValues() {
        return mValues;
    }

    public void addValue(EQKpiEvents event, String value) {
        mValues.put(event.getKey(), value);
    }

    public String getTerminaisonCodeMsg() {
        return mTerminaisonCodeMsg;
    }

    public void setTerminaisonCodeMsg(String terminaisonCodeMsg) {
        mTerminaisonCodeMsg = terminaisonCodeMsg;
    }

    public String getProtoTerminaisonCodeMsg() {
        return mTerminaisonCodeMsg;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mDuration), FieldEncoder.toFieldString(mValues), FieldEncoder.toFieldString(mTerminaisonCodeMsg));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mDuration);
        dest.writeSerializable(mValues);
        dest.writeValue(mTerminaisonCodeMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
