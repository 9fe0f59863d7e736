package com.v3d.equalcore.internal.kpi.part;

import app.kpi.parts.BatteryPart;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import batterystate.BatteryLevelStatus;
import batterystate.PowerMode;
import app.kpi3.FieldEncoder;

/**
 * Battery information KPI-part
 */
@DatabaseTable(tableName = "battery_kpipart")
public class EQBatteryKpiPart extends KpiPart implements BatteryPart {


    /**
     * DATABASE CONSTANTS *
     */
    public static final String TABLE_NAME = "battery_kpipart";

    public static final String FIELD_ID = "battery_part_id";

    /**
     * ******************
     */

    final private static long serialVersionUID = 1;

    /**
     * The parcel reader comes from BatteryPart, so the write order in writeToParcel must match
     * whatever constructor that creator calls.
     */
    public static final Parcelable.Creator<EQBatteryKpiPart> CREATOR = BatteryPart.CREATOR;

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * Battery level
     **/
    @DatabaseField(columnName = "battery_battery_level")
    private Integer mBatteryLevel = null;

    /**
     * Battery status
     **/
    @DatabaseField(columnName = "battery_level_status", dataType = DataType.ENUM_INTEGER)
    private BatteryLevelStatus mBatteryLevelStatus = BatteryLevelStatus.UNKNOWN;

    /**
     * Battery power mode
     **/
    @DatabaseField(columnName = "battery_powermode", dataType = DataType.ENUM_INTEGER)
    private PowerMode mBatteryPowerMode = PowerMode.UNKNOWN;

    /**
     * Nullable, and no constructor sets it, so it stays null until setStandbyBucket is called.
     */
    @DatabaseField(columnName = "battery_standby_bucket")
    private Integer mStandbyBucket = null;

    /**
     * Nullable, and no constructor sets it; null and false are kept apart through the database and
     * the parcel.
     */
    @DatabaseField(columnName = "battery_saving_mode")
    private Boolean mSavingModeEnabled = null;

    public EQBatteryKpiPart(Integer level) {
        mBatteryLevel = level;
    }

    /**
     * Constructor
     *
     * @param level  Battery level
     * @param status Battery status
     * @param type   Battery power mode
     */
    public EQBatteryKpiPart(Integer level, BatteryLevelStatus status, PowerMode type) {
        mBatteryLevel = level;
        mBatteryLevelStatus = status;
        mBatteryPowerMode = type;
    }

    /**
     * Copy Constructor
     *
     * @param other Battery part to copy
     */
    public EQBatteryKpiPart(EQBatteryKpiPart other) {
        // Only level, status and power mode are copied; the copy keeps id 0 and a null standby
        // bucket and saving mode.
        mBatteryLevel = other.mBatteryLevel;
        mBatteryLevelStatus = other.mBatteryLevelStatus;
        mBatteryPowerMode = other.mBatteryPowerMode;
    }

    /**
     * Empty constructor
     */
    public EQBatteryKpiPart() {
    }

    /**
     * Return the battery level
     *
     * @return The battery level
     */
    @Override
    public int getBatteryLevel() {
        // A missing level is reported as 0, so callers cannot tell unknown from empty here;
        // getProtoBatteryLevel keeps the null.
        if (mBatteryLevel != null)
            return mBatteryLevel;
        else
            return 0;
    }

    /**
     * Return the battery status
     *
     * @return The battery status
     */
    public BatteryLevelStatus getBatteryStatus() {
        return mBatteryLevelStatus;
    }

    /**
     * Return the battery power mode
     *
     * @return The battery power mode
     */
    public PowerMode getBatteryPowerMode() {
        return mBatteryPowerMode;
    }

    public Integer getStandbyBucket() {
        return mStandbyBucket;
    }

    public Boolean isSavingModeEnabled() {
        return mSavingModeEnabled;
    }

    /**
     * Set the battery level
     *
     * @param level Battery level to set
     */
    public void setBatteryLevel(Integer level) {
        mBatteryLevel = level;
    }

    /**
     * Set the battery level status, UNKNOWN when null
     *
     * @param status Level status to set
     */
    public void setBatteryLevelStatus(BatteryLevelStatus status) {
        // The setters never store null, but the three-argument constructor and the parcel
        // constructor can, so readers still check for null.
        if (status != null)
            mBatteryLevelStatus = status;
        else
            mBatteryLevelStatus = BatteryLevelStatus.UNKNOWN;
    }

    /**
     * Set the battery power mode, UNKNOWN when null
     *
     * @param type The power mode to set
     */
    public void setBatteryPowerMode(PowerMode type) {
        if (type != null)
            mBatteryPowerMode = type;
        else
            mBatteryPowerMode = PowerMode.UNKNOWN;
    }

    public void setStandbyBucket(Integer standbyBucket) {
        mStandbyBucket = standbyBucket;
    }

    public void setSavingModeEnabled(Boolean savingModeEnabled) {
        mSavingModeEnabled = savingModeEnabled;
    }

    @Override
    public String toString() {
        // Only the battery level is encoded; status, power mode, bucket and saving mode are not
        // part of the formatted KPI.
        return FieldEncoder.toFieldString(mBatteryLevel);
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    /*
    * PROTOBUF UTILITY *
    */
    public Integer getProtoBatteryLevelStatus() {
        // Null and UNKNOWN both give null, and any other value is sent as its ordinal, so
        // reordering BatteryLevelStatus changes the encoded numbers.
        if (mBatteryLevelStatus != null && !mBatteryLevelStatus.equals(BatteryLevelStatus.UNKNOWN)) {
            return mBatteryLevelStatus.ordinal();
        }
        return null;
    }

    public Integer getProtoBatteryPowerMode() {
        if (mBatteryPowerMode != null && !mBatteryPowerMode.equals(PowerMode.UNKNOWN)) {
            return mBatteryPowerMode.ordinal();
        }
        return null;
    }

    public Integer getProtoBatteryLevel() {
        return mBatteryLevel;
    }

    /**
     * Write Object to a parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Parcel id
        dest.writeInt(mId);

        //Parcel battery level
        dest.writeValue(mBatteryLevel);

        //Parcel battery status
        dest.writeInt(mBatteryLevelStatus == null ? -1 : mBatteryLevelStatus.ordinal());

        //Parcel battery power mode
        dest.writeInt(mBatteryPowerMode == null ? -1 : mBatteryPowerMode.ordinal());

        // The write order must match the reads in the parcel constructor exactly.
        dest.writeValue(mStandbyBucket);

        dest.writeValue(mSavingModeEnabled);
    }

    /**
     * Constructor for Parcel
     */
    public EQBatteryKpiPart(Parcel in) {
        //Parcel id
        mId = in.readInt();

        //Parcel battery level
        mBatteryLevel = (Integer) in.readValue(Integer.class.getClassLoader());

        //Parcel battery status
        int i = in.readInt();
        // -1 restores null rather than UNKNOWN; any other value indexes values(), so both sides
        // need the same enum order, and an out-of-range index throws.
        mBatteryLevelStatus = i == -1 ? null : BatteryLevelStatus.values()[i];

        //Parcel battery power mode
        i = in.readInt();
        mBatteryPowerMode = i == -1 ? null : PowerMode.values()[i];

        mStandbyBucket = (Integer) in.readValue(Integer.class.getClassLoader());

        mSavingModeEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
