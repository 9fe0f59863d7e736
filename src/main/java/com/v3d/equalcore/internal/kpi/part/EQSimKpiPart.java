package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;

/**
 * SIM and subscriber information attached to a KPI.
 */
@DatabaseTable(tableName = "sim_kpipart")
public class EQSimKpiPart extends KpiPart implements app.kpi.parts.SimPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "sim_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "sim_slot_number")
    private Integer mSlotNumber;
    @DatabaseField(columnName = "sim_subscription_id")
    private Integer mSubscriptionId;
    @DatabaseField(columnName = "sim_status", dataType = DataType.ENUM_INTEGER)
    private EQSimStatus mStatus;
    @DatabaseField(columnName = "sim_imsi")
    private String mImsi;
    @DatabaseField(columnName = "sim_mcc")
    private Integer mMcc;
    @DatabaseField(columnName = "sim_mnc")
    private Integer mMnc;
    @DatabaseField(columnName = "sim_msisdn")
    private String mMsisdn;
    @DatabaseField(columnName = "sim_sim_status_from_ordinal")
    private Integer mSimStatusFromOrdinal;
    @DatabaseField(columnName = "sim_operator_label")
    private String mOperatorLabel;
    @DatabaseField(columnName = "sim_user_preference_data")
    private Integer mUserPreferenceData;
    @DatabaseField(columnName = "sim_user_preference_voice")
    private Integer mUserPreferenceVoice;
    @DatabaseField(columnName = "sim_user_preference_message")
    private Integer mUserPreferenceMessage;

    public EQSimKpiPart() {
    }

    public EQSimKpiPart(EQSimKpiPart other) {
        mSlotNumber = other.mSlotNumber;
        mSubscriptionId = other.mSubscriptionId;
        mStatus = other.mStatus;
        mImsi = other.mImsi;
        mMcc = other.mMcc;
        mMnc = other.mMnc;
        mMsisdn = other.mMsisdn;
        mSimStatusFromOrdinal = other.mSimStatusFromOrdinal;
        mOperatorLabel = other.mOperatorLabel;
        mUserPreferenceData = other.mUserPreferenceData;
        mUserPreferenceVoice = other.mUserPreferenceVoice;
        mUserPreferenceMessage = other.mUserPreferenceMessage;
    }

    public EQSimKpiPart(Parcel in) {
        mId = in.readInt();
        mSlotNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        mSubscriptionId = (Integer) in.readValue(Integer.class.getClassLoader());
        int statusOrdinal = in.readInt();
        mStatus = statusOrdinal == -1 ? null : EQSimStatus.values()[statusOrdinal];
        mImsi = (String) in.readValue(String.class.getClassLoader());
        mMcc = (Integer) in.readValue(Integer.class.getClassLoader());
        mMnc = (Integer) in.readValue(Integer.class.getClassLoader());
        mMsisdn = (String) in.readValue(String.class.getClassLoader());
        mSimStatusFromOrdinal = (Integer) in.readValue(Integer.class.getClassLoader());
        mOperatorLabel = (String) in.readValue(String.class.getClassLoader());
        mUserPreferenceData = (Integer) in.readValue(Integer.class.getClassLoader());
        mUserPreferenceVoice = (Integer) in.readValue(Integer.class.getClassLoader());
        mUserPreferenceMessage = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getSlotNumber() {
        return mSlotNumber;
    }

    public void setSlotNumber(Integer slotNumber) {
        mSlotNumber = slotNumber;
    }

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

    public void setSubscriptionId(Integer subscriptionId) {
        mSubscriptionId = subscriptionId;
    }

    public EQSimStatus getProtoStatus() {
        return mStatus;
    }

    public EQSimStatus getStatus() {
        return mStatus;
    }

    public void setStatus(EQSimStatus status) {
        mStatus = status;
    }

    public String getImsi() {
        return mImsi;
    }

    public String getProtoImsi() {
        return mImsi;
    }

    public void setImsi(String imsi) {
        mImsi = imsi;
    }

    public Integer getMcc() {
        return mMcc;
    }

    public Integer getProtoMcc() {
        return mMcc;
    }

    public void setMcc(Integer mcc) {
        mMcc = mcc;
    }

    public Integer getMnc() {
        return mMnc;
    }

    public Integer getProtoMnc() {
        return mMnc;
    }

    public void setMnc(Integer mnc) {
        mMnc = mnc;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public String getProtoMsisdn() {
        return mMsisdn;
    }

    public void setMsisdn(String msisdn) {
        mMsisdn = msisdn;
    }

    public void setSimStatusFromOrdinal(Integer simStatusFromOrdinal) {
        mSimStatusFromOrdinal = simStatusFromOrdinal;
    }

    public String getProtoOperatorLabel() {
        return mOperatorLabel;
    }

    public String getOperatorLabel() {
        return mOperatorLabel;
    }

    public void setOperatorLabel(String operatorLabel) {
        mOperatorLabel = operatorLabel;
    }

    public Integer getProtoUserPreferenceData() {
        return mUserPreferenceData;
    }

    public void setUserPreferenceData(Integer userPreferenceData) {
        mUserPreferenceData = userPreferenceData;
    }

    public Integer getProtoUserPreferenceVoice() {
        return mUserPreferenceVoice;
    }

    public void setUserPreferenceVoice(Integer userPreferenceVoice) {
        mUserPreferenceVoice = userPreferenceVoice;
    }

    public Integer getProtoUserPreferenceMessage() {
        return mUserPreferenceMessage;
    }

    public void setUserPreferenceMessage(Integer userPreferenceMessage) {
        mUserPreferenceMessage = userPreferenceMessage;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mSlotNumber), FieldEncoder.toFieldString(mSubscriptionId), FieldEncoder.toFieldString(mStatus), FieldEncoder.toFieldString(mImsi), FieldEncoder.toFieldString(mMcc), FieldEncoder.toFieldString(mMnc), FieldEncoder.toFieldString(mMsisdn), FieldEncoder.toFieldString(mSimStatusFromOrdinal), FieldEncoder.toFieldString(mOperatorLabel), FieldEncoder.toFieldString(mUserPreferenceData), FieldEncoder.toFieldString(mUserPreferenceVoice), FieldEncoder.toFieldString(mUserPreferenceMessage));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mSlotNumber);
        dest.writeValue(mSubscriptionId);
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeValue(mImsi);
        dest.writeValue(mMcc);
        dest.writeValue(mMnc);
        dest.writeValue(mMsisdn);
        dest.writeValue(mSimStatusFromOrdinal);
        dest.writeValue(mOperatorLabel);
        dest.writeValue(mUserPreferenceData);
        dest.writeValue(mUserPreferenceVoice);
        dest.writeValue(mUserPreferenceMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
