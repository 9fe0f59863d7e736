package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import technology.ProtoTechnologyBearer;

/**
 * Data bearer technology at the start or the end of a KPI.
 */
@DatabaseTable(tableName = "technology_kpipart")
public class EQTechnologyKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "technology_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "technology_technology_bearer", dataType = DataType.ENUM_INTEGER)
    private EQNetworkType mTechnologyBearer;
    @DatabaseField(columnName = "technology_technology_bearer_norm", dataType = DataType.ENUM_INTEGER)
    private ProtoTechnologyBearer mTechnologyBearerNorm;

    public EQTechnologyKpiPart() {
    }

    public EQTechnologyKpiPart(EQTechnologyKpiPart other) {
        mTechnologyBearer = other.mTechnologyBearer;
        mTechnologyBearerNorm = other.mTechnologyBearerNorm;
    }

    /** The normalised bearer of the given generation (the two enums share their names). */
    public EQTechnologyKpiPart(EQNetworkGeneration generation) {
        mTechnologyBearerNorm = generation == null ? null : ProtoTechnologyBearer.valueOf(generation.name());
    }

    public EQTechnologyKpiPart(Parcel in) {
        mId = in.readInt();
        int technologyBearerOrdinal = in.readInt();
        mTechnologyBearer = technologyBearerOrdinal == -1 ? null : EQNetworkType.values()[technologyBearerOrdinal];
        int technologyBearerNormOrdinal = in.readInt();
        mTechnologyBearerNorm = technologyBearerNormOrdinal == -1 ? null : ProtoTechnologyBearer.values()[technologyBearerNormOrdinal];
    }

    public EQNetworkType getTechnologyBearer() {
        return mTechnologyBearer;
    }

    public void setTechnologyBearer(EQNetworkType technologyBearer) {
        mTechnologyBearer = technologyBearer;
    }

    public ProtoTechnologyBearer getProtoTechnologyBearerNorm() {
        return mTechnologyBearerNorm;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mTechnologyBearer), FieldEncoder.toFieldString(mTechnologyBearerNorm));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mTechnologyBearer == null ? -1 : mTechnologyBearer.ordinal());
        dest.writeInt(mTechnologyBearerNorm == null ? -1 : mTechnologyBearerNorm.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
