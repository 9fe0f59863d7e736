package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data volume of an application.
 */
@DatabaseTable(tableName = "application_kpipart")
public class EQApplicationKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "application_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "application_app_package")
    private String mAppPackage;
    @DatabaseField(columnName = "application_app_name")
    private String mAppName;
    @DatabaseField(columnName = "application_app_version")
    private String mAppVersion;
    @DatabaseField(columnName = "application_activity_time_do")
    private Long mActivityTimeDo;
    @DatabaseField(columnName = "application_activity_time_up")
    private Long mActivityTimeUp;
    @DatabaseField(columnName = "application_percentile_dl", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileDl;
    @DatabaseField(columnName = "application_percentile_ul", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileUl;
    @DatabaseField(columnName = "application_do_th")
    private Float mDoTh;
    @DatabaseField(columnName = "application_min_do_th")
    private Float mMinDoTh;
    @DatabaseField(columnName = "application_max_do_th")
    private Float mMaxDoTh;
    @DatabaseField(columnName = "application_up_th")
    private Float mUpTh;
    @DatabaseField(columnName = "application_min_up_th")
    private Float mMinUpTh;
    @DatabaseField(columnName = "application_max_up_th")
    private Float mMaxUpTh;
    @DatabaseField(columnName = "application_vol_do")
    private Long mVolDo;
    @DatabaseField(columnName = "application_vol_up")
    private Long mVolUp;
    @DatabaseField(columnName = "application_fg_time")
    private Long mFgTime;
    @DatabaseField(columnName = "application_foreground")
    private Boolean mForeground;
    @DatabaseField(columnName = "application_terminaison_id")
    private Integer mTerminaisonId;
    @DatabaseField(columnName = "application_run_time")
    private Integer mRunTime;

    public EQApplicationKpiPart() {
    }

    public EQApplicationKpiPart(EQApplicationKpiPart other) {
        mAppPackage = other.mAppPackage;
        mAppName = other.mAppName;
        mAppVersion = other.mAppVersion;
        mActivityTimeDo = other.mActivityTimeDo;
        mActivityTimeUp = other.mActivityTimeUp;
        mPercentileDl = other.mPercentileDl;
        mPercentileUl = other.mPercentileUl;
        mDoTh = other.mDoTh;
        mMinDoTh = other.mMinDoTh;
        mMaxDoTh = other.mMaxDoTh;
        mUpTh = other.mUpTh;
        mMinUpTh = other.mMinUpTh;
        mMaxUpTh = other.mMaxUpTh;
        mVolDo = other.mVolDo;
        mVolUp = other.mVolUp;
        mFgTime = other.mFgTime;
        mForeground = other.mForeground;
        mTerminaisonId = other.mTerminaisonId;
        mRunTime = other.mRunTime;
    }

    public EQApplicationKpiPart(Parcel in) {
        mId = in.readInt();
        mAppPackage = (String) in.readValue(String.class.getClassLoader());
        mAppName = (String) in.readValue(String.class.getClassLoader());
        mAppVersion = (String) in.readValue(String.class.getClassLoader());
        mActivityTimeDo = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTimeUp = (Long) in.readValue(Long.class.getClassLoader());
        mPercentileDl = (EQPercentile) in.readSerializable();
        mPercentileUl = (EQPercentile) in.readSerializable();
        mDoTh = (Float) in.readValue(Float.class.getClassLoader());
        mMinDoTh = (Float) in.readValue(Float.class.getClassLoader());
        mMaxDoTh = (Float) in.readValue(Float.class.getClassLoader());
        mUpTh = (Float) in.readValue(Float.class.getClassLoader());
        mMinUpTh = (Float) in.readValue(Float.class.getClassLoader());
        mMaxUpTh = (Float) in.readValue(Float.class.getClassLoader());
        mVolDo = (Long) in.readValue(Long.class.getClassLoader());
        mVolUp = (Long) in.readValue(Long.class.getClassLoader());
        mFgTime = (Long) in.readValue(Long.class.getClassLoader());
        mForeground = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mTerminaisonId = (Integer) in.readValue(Integer.class.getClassLoader());
        mRunTime = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getAppPackage() {
        return mAppPackage;
    }

    public void setAppPackage(String appPackage) {
        mAppPackage = appPackage;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public Long getActivityTimeDo() {
        return mActivityTimeDo;
    }

    public void setActivityTimeDo(Long activityTimeDo) {
        mActivityTimeDo = activityTimeDo;
    }

    public Long getActivityTimeUp() {
        return mActivityTimeUp;
    }

    public void setActivityTimeUp(Long activityTimeUp) {
        mActivityTimeUp = activityTimeUp;
    }

    public void setPercentileDl(EQPercentile percentileDl) {
        mPercentileDl = percentileDl;
    }

    public void setPercentileUl(EQPercentile percentileUl) {
        mPercentileUl = percentileUl;
    }

    public void setDoTh(Float doTh) {
        mDoTh = doTh;
    }

    public void setMinDoTh(Float minDoTh) {
        mMinDoTh = minDoTh;
    }

    public void setMaxDoTh(Float maxDoTh) {
        mMaxDoTh = maxDoTh;
    }

    public void setUpTh(Float upTh) {
        mUpTh = upTh;
    }

    public void setMinUpTh(Float minUpTh) {
        mMinUpTh = minUpTh;
    }

    public void setMaxUpTh(Float maxUpTh) {
        mMaxUpTh = maxUpTh;
    }

    public Long getVolDo() {
        return mVolDo;
    }

    public void setVolDo(Long volDo) {
        mVolDo = volDo;
    }

    public Long getVolUp() {
        return mVolUp;
    }

    public void setVolUp(Long volUp) {
        mVolUp = volUp;
    }

    public Long getFgTime() {
        return mFgTime;
    }

    public void setFgTime(Long fgTime) {
        mFgTime = fgTime;
    }

    public Boolean isForeground() {
        return mForeground;
    }

    public void setForeground(Boolean foreground) {
        mForeground = foreground;
    }

    public void setTerminaisonId(Integer terminaisonId) {
        mTerminaisonId = terminaisonId;
    }

    public Integer getRunTime() {
        return mRunTime;
    }

    public EQPercentile getPercentileDl() {
        return mPercentileDl;
    }

    public EQPercentile getPercentileUl() {
        return mPercentileUl;
    }

    public Float getDoTh() {
        return mDoTh;
    }

    public Float getMinDoTh() {
        return mMinDoTh;
    }

    public Float getMaxDoTh() {
        return mMaxDoTh;
    }

    public Float getUpTh() {
        return mUpTh;
    }

    public Float getMinUpTh() {
        return mMinUpTh;
    }

    public Float getMaxUpTh() {
        return mMaxUpTh;
    }

    public Integer getTerminaisonId() {
        return mTerminaisonId;
    }

    public void setRunTime(Integer runTime) {
        mRunTime = runTime;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mAppPackage), FieldEncoder.toFieldString(mAppName), FieldEncoder.toFieldString(mAppVersion), FieldEncoder.toFieldString(mActivityTimeDo), FieldEncoder.toFieldString(mActivityTimeUp), FieldEncoder.toFieldString(mPercentileDl), FieldEncoder.toFieldString(mPercentileUl), FieldEncoder.toFieldString(mDoTh), FieldEncoder.toFieldString(mMinDoTh), FieldEncoder.toFieldString(mMaxDoTh), FieldEncoder.toFieldString(mUpTh), FieldEncoder.toFieldString(mMinUpTh), FieldEncoder.toFieldString(mMaxUpTh), FieldEncoder.toFieldString(mVolDo), FieldEncoder.toFieldString(mVolUp), FieldEncoder.toFieldString(mFgTime), FieldEncoder.toFieldString(mForeground), FieldEncoder.toFieldString(mTerminaisonId), FieldEncoder.toFieldString(mRunTime));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mAppPackage);
        dest.writeValue(mAppName);
        dest.writeValue(mAppVersion);
        dest.writeValue(mActivityTimeDo);
        dest.writeValue(mActivityTimeUp);
        dest.writeSerializable(mPercentileDl);
        dest.writeSerializable(mPercentileUl);
        dest.writeValue(mDoTh);
        dest.writeValue(mMinDoTh);
        dest.writeValue(mMaxDoTh);
        dest.writeValue(mUpTh);
        dest.writeValue(mMinUpTh);
        dest.writeValue(mMaxUpTh);
        dest.writeValue(mVolDo);
        dest.writeValue(mVolUp);
        dest.writeValue(mFgTime);
        dest.writeValue(mForeground);
        dest.writeValue(mTerminaisonId);
        dest.writeValue(mRunTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
