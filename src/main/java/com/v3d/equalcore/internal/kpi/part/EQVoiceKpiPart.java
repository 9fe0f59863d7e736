package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.enums.EQMultiRabStatus;

/**
 * Results of a voice call.
 */
@DatabaseTable(tableName = "voice_kpipart")
public class EQVoiceKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "voice_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "voice_connected_time_agg")
    private Long mConnectedTimeAgg;
    @DatabaseField(columnName = "voice_out_connected_time")
    private Long mOutConnectedTime;
    @DatabaseField(columnName = "voice_first_radio_after_hangup", dataType = DataType.SERIALIZABLE)
    private EQRadioKpiPart mFirstRadioAfterHangup;
    @DatabaseField(columnName = "voice_direction")
    private Integer mDirection;
    @DatabaseField(columnName = "voice_call_type")
    private Integer mCallType;
    @DatabaseField(columnName = "voice_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "voice_phone_number")
    private String mPhoneNumber;
    @DatabaseField(columnName = "voice_out_session_time")
    private Long mOutSessionTime;
    @DatabaseField(columnName = "voice_in_session_time")
    private Long mInSessionTime;
    @DatabaseField(columnName = "voice_out_setup_time")
    private Long mOutSetupTime;
    @DatabaseField(columnName = "voice_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "voice_phone_number_for_s_s_m")
    private String mPhoneNumberForSSM;
    @DatabaseField(columnName = "voice_phone_number_size")
    private Integer mPhoneNumberSize;
    @DatabaseField(columnName = "voice_multi_rab", dataType = DataType.ENUM_INTEGER)
    private EQMultiRabStatus mMultiRab;
    @DatabaseField(columnName = "voice_dialing_time")
    private Long mDialingTime;
    @DatabaseField(columnName = "voice_establishing_time")
    private Long mEstablishingTime;
    @DatabaseField(columnName = "voice_out_remote_alert_time")
    private Long mOutRemoteAlertTime;
    @DatabaseField(columnName = "voice_out_network_released_time")
    private Long mOutNetworkReleasedTime;
    @DatabaseField(columnName = "voice_ringing_time")
    private Long mRingingTime;
    @DatabaseField(columnName = "voice_out_remote_released_activity_time")
    private Long mOutRemoteReleasedActivityTime;
    @DatabaseField(columnName = "voice_c_s_fallback_time")
    private Long mCSFallbackTime;
    @DatabaseField(columnName = "voice_fast_return_type")
    private Long mFastReturnType;
    @DatabaseField(columnName = "voice_in_connected_time")
    private Long mInConnectedTime;
    @DatabaseField(columnName = "voice_extended_code")
    private Integer mExtendedCode;
    @DatabaseField(columnName = "voice_radio_when_take_the_call", dataType = DataType.SERIALIZABLE)
    private EQRadioKpiPart mRadioWhenTakeTheCall;
    @DatabaseField(columnName = "voice_double_call_detected")
    private Boolean mDoubleCallDetected;

    public EQVoiceKpiPart() {
    }

    public EQVoiceKpiPart(EQVoiceKpiPart other) {
        mConnectedTimeAgg = other.mConnectedTimeAgg;
        mOutConnectedTime = other.mOutConnectedTime;
        mFirstRadioAfterHangup = other.mFirstRadioAfterHangup;
        mDirection = other.mDirection;
        mCallType = other.mCallType;
        mTerminaisonCode = other.mTerminaisonCode;
        mPhoneNumber = other.mPhoneNumber;
        mOutSessionTime = other.mOutSessionTime;
        mInSessionTime = other.mInSessionTime;
        mOutSetupTime = other.mOutSetupTime;
        mEndId = other.mEndId;
        mPhoneNumberForSSM = other.mPhoneNumberForSSM;
        mPhoneNumberSize = other.mPhoneNumberSize;
        mMultiRab = other.mMultiRab;
        mDialingTime = other.mDialingTime;
        mEstablishingTime = other.mEstablishingTime;
        mOutRemoteAlertTime = other.mOutRemoteAlertTime;
        mOutNetworkReleasedTime = other.mOutNetworkReleasedTime;
        mRingingTime = other.mRingingTime;
        mOutRemoteReleasedActivityTime = other.mOutRemoteReleasedActivityTime;
        mCSFallbackTime = other.mCSFallbackTime;
        mFastReturnType = other.mFastReturnType;
        mInConnectedTime = other.mInConnectedTime;
        mExtendedCode = other.mExtendedCode;
        mRadioWhenTakeTheCall = other.mRadioWhenTakeTheCall;
        mDoubleCallDetected = other.mDoubleCallDetected;
    }

    public EQVoiceKpiPart(Parcel in) {
        mId = in.readInt();
        mConnectedTimeAgg = (Long) in.readValue(Long.class.getClassLoader());
        mOutConnectedTime = (Long) in.readValue(Long.class.getClassLoader());
        mFirstRadioAfterHangup = (EQRadioKpiPart) in.readSerializable();
        mDirection = (Integer) in.readValue(Integer.class.getClassLoader());
        mCallType = (Integer) in.readValue(Integer.class.getClassLoader());
        mTerminaisonCode = (String) in.readValue(String.class.getClassLoader());
        mPhoneNumber = (String) in.readValue(String.class.getClassLoader());
        mOutSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mInSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mOutSetupTime = (Long) in.readValue(Long.class.getClassLoader());
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
        mPhoneNumberForSSM = (String) in.readValue(String.class.getClassLoader());
        mPhoneNumberSize = (Integer) in.readValue(Integer.class.getClassLoader());
        int multiRabOrdinal = in.readInt();
        mMultiRab = multiRabOrdinal == -1 ? null : EQMultiRabStatus.values()[multiRabOrdinal];
        mDialingTime = (Long) in.readValue(Long.class.getClassLoader());
        mEstablishingTime = (Long) in.readValue(Long.class.getClassLoader());
        mOutRemoteAlertTime = (Long) in.readValue(Long.class.getClassLoader());
        mOutNetworkReleasedTime = (Long) in.readValue(Long.class.getClassLoader());
        mRingingTime = (Long) in.readValue(Long.class.getClassLoader());
        mOutRemoteReleasedActivityTime = (Long) in.readValue(Long.class.getClassLoader());
        mCSFallbackTime = (Long) in.readValue(Long.class.getClassLoader());
        mFastReturnType = (Long) in.readValue(Long.class.getClassLoader());
        mInConnectedTime = (Long) in.readValue(Long.class.getClassLoader());
        mExtendedCode = (Integer) in.readValue(Integer.class.getClassLoader());
        mRadioWhenTakeTheCall = (EQRadioKpiPart) in.readSerializable();
        mDoubleCallDetected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Long getConnectedTimeAgg() {
        return mConnectedTimeAgg;
    }

    public void setConnectedTimeAgg(Long connectedTimeAgg) {
        mConnectedTimeAgg = connectedTimeAgg;
    }

    public Long getOutConnectedTime() {
        return mOutConnectedTime;
    }

    public void setOutConnectedTime(Long outConnectedTime) {
        mOutConnectedTime = outConnectedTime;
    }

    public EQRadioKpiPart getFirstRadioAfterHangup() {
        return mFirstRadioAfterHangup;
    }

    public void setFirstRadioAfterHangup(EQRadioKpiPart firstRadioAfterHangup) {
        mFirstRadioAfterHangup = firstRadioAfterHangup;
    }

    public Integer getDirection() {
        return mDirection;
    }

    public void setDirection(Integer direction) {
        mDirection = direction;
    }

    public Integer getCallType() {
        return mCallType;
    }

    public void setCallType(Integer callType) {
        mCallType = callType;
    }

    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    public void setTerminaisonCode(String terminaisonCode) {
        mTerminaisonCode = terminaisonCode;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public Long getOutSessionTime() {
        return mOutSessionTime;
    }

    public void setOutSessionTime(Long outSessionTime) {
        mOutSessionTime = outSessionTime;
    }

    public Long getInSessionTime() {
        return mInSessionTime;
    }

    public void setInSessionTime(Long inSessionTime) {
        mInSessionTime = inSessionTime;
    }

    public Long getOutSetupTime() {
        return mOutSetupTime;
    }

    public void setOutSetupTime(Long outSetupTime) {
        mOutSetupTime = outSetupTime;
    }

    public Integer getEndId() {
        return mEndId;
    }

    public void setEndId(Integer endId) {
        mEndId = endId;
    }

    public void setPhoneNumberForSSM(String phoneNumberForSSM) {
        mPhoneNumberForSSM = phoneNumberForSSM;
    }

    public void setPhoneNumberSize(Integer phoneNumberSize) {
        mPhoneNumberSize = phoneNumberSize;
    }

    public EQMultiRabStatus getMultiRab() {
        return mMultiRab;
    }

    public void setMultiRab(EQMultiRabStatus multiRab) {
        mMultiRab = multiRab;
    }

    public Long getDialingTime() {
        return mDialingTime;
    }

    public void setDialingTime(Long dialingTime) {
        mDialingTime = dialingTime;
    }

    public Long getEstablishingTime() {
        return mEstablishingTime;
    }

    public void setEstablishingTime(Long establishingTime) {
        mEstablishingTime = establishingTime;
    }

    public void setOutRemoteAlertTime(Long outRemoteAlertTime) {
        mOutRemoteAlertTime = outRemoteAlertTime;
    }

    public void setOutNetworkReleasedTime(Long outNetworkReleasedTime) {
        mOutNetworkReleasedTime = outNetworkReleasedTime;
    }

    public void setRingingTime(Long ringingTime) {
        mRingingTime = ringingTime;
    }

    public void setOutRemoteReleasedActivityTime(Long outRemoteReleasedActivityTime) {
        mOutRemoteReleasedActivityTime = outRemoteReleasedActivityTime;
    }

    public void setCSFallbackTime(Long cSFallbackTime) {
        mCSFallbackTime = cSFallbackTime;
    }

    public void setFastReturnType(Long fastReturnType) {
        mFastReturnType = fastReturnType;
    }

    public Long getInConnectedTime() {
        return mInConnectedTime;
    }

    public void setInConnectedTime(Long inConnectedTime) {
        mInConnectedTime = inConnectedTime;
    }

    public void setExtendedCode(Integer extendedCode) {
        mExtendedCode = extendedCode;
    }

    public void setRadioWhenTakeTheCall(EQRadioKpiPart radioWhenTakeTheCall) {
        mRadioWhenTakeTheCall = radioWhenTakeTheCall;
    }

    public void setDoubleCallDetected(Boolean doubleCallDetected) {
        mDoubleCallDetected = doubleCallDetected;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mConnectedTimeAgg), FieldEncoder.toFieldString(mOutConnectedTime), FieldEncoder.toFieldString(mFirstRadioAfterHangup), FieldEncoder.toFieldString(mDirection), FieldEncoder.toFieldString(mCallType), FieldEncoder.toFieldString(mTerminaisonCode), FieldEncoder.toFieldString(mPhoneNumber), FieldEncoder.toFieldString(mOutSessionTime), FieldEncoder.toFieldString(mInSessionTime), FieldEncoder.toFieldString(mOutSetupTime), FieldEncoder.toFieldString(mEndId), FieldEncoder.toFieldString(mPhoneNumberForSSM), FieldEncoder.toFieldString(mPhoneNumberSize), FieldEncoder.toFieldString(mMultiRab), FieldEncoder.toFieldString(mDialingTime), FieldEncoder.toFieldString(mEstablishingTime), FieldEncoder.toFieldString(mOutRemoteAlertTime), FieldEncoder.toFieldString(mOutNetworkReleasedTime), FieldEncoder.toFieldString(mRingingTime), FieldEncoder.toFieldString(mOutRemoteReleasedActivityTime), FieldEncoder.toFieldString(mCSFallbackTime), FieldEncoder.toFieldString(mFastReturnType), FieldEncoder.toFieldString(mInConnectedTime), FieldEncoder.toFieldString(mExtendedCode), FieldEncoder.toFieldString(mRadioWhenTakeTheCall), FieldEncoder.toFieldString(mDoubleCallDetected));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mConnectedTimeAgg);
        dest.writeValue(mOutConnectedTime);
        dest.writeSerializable(mFirstRadioAfterHangup);
        dest.writeValue(mDirection);
        dest.writeValue(mCallType);
        dest.writeValue(mTerminaisonCode);
        dest.writeValue(mPhoneNumber);
        dest.writeValue(mOutSessionTime);
        dest.writeValue(mInSessionTime);
        dest.writeValue(mOutSetupTime);
        dest.writeValue(mEndId);
        dest.writeValue(mPhoneNumberForSSM);
        dest.writeValue(mPhoneNumberSize);
        dest.writeInt(mMultiRab == null ? -1 : mMultiRab.ordinal());
        dest.writeValue(mDialingTime);
        dest.writeValue(mEstablishingTime);
        dest.writeValue(mOutRemoteAlertTime);
        dest.writeValue(mOutNetworkReleasedTime);
        dest.writeValue(mRingingTime);
        dest.writeValue(mOutRemoteReleasedActivityTime);
        dest.writeValue(mCSFallbackTime);
        dest.writeValue(mFastReturnType);
        dest.writeValue(mInConnectedTime);
        dest.writeValue(mExtendedCode);
        dest.writeSerializable(mRadioWhenTakeTheCall);
        dest.writeValue(mDoubleCallDetected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
