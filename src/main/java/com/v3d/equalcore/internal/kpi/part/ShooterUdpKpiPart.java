package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Results of a UDP throughput test.
 */
@DatabaseTable(tableName = "shooter_udp_kpipart")
public class ShooterUdpKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "shooter_udp_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "shooter_udp_throughput_max")
    private Long mThroughputMax;
    @DatabaseField(columnName = "shooter_udp_max_theoretical_throughput")
    private Float mMaxTheoreticalThroughput;

    public ShooterUdpKpiPart() {
    }

    public ShooterUdpKpiPart(ShooterUdpKpiPart other) {
        mThroughputMax = other.mThroughputMax;
        mMaxTheoreticalThroughput = other.mMaxTheoreticalThroughput;
    }

    public ShooterUdpKpiPart(Parcel in) {
        mId = in.readInt();
        mThroughputMax = (Long) in.readValue(Long.class.getClassLoader());
        mMaxTheoreticalThroughput = (Float) in.readValue(Float.class.getClassLoader());
    }

    public Long getThroughputMax() {
        return mThroughputMax;
    }

    public Float getMaxTheoreticalThroughput() {
        return mMaxTheoreticalThroughput;
    }

    public void setThroughputMax(Long throughputMax) {
        mThroughputMax = throughputMax;
    }

    public void setMaxTheoreticalThroughput(Float maxTheoreticalThroughput) {
        mMaxTheoreticalThroughput = maxTheoreticalThroughput;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mThroughputMax), FieldEncoder.toFieldString(mMaxTheoreticalThroughput));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mThroughputMax);
        dest.writeValue(mMaxTheoreticalThroughput);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
