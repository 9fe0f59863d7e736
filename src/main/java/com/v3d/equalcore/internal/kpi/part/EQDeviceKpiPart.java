package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Device information of a boot KPI.
 */
@DatabaseTable(tableName = "device_kpipart")
public class EQDeviceKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "device_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "device_device_number_of_sim_slot")
    private Integer mDeviceNumberOfSimSlot;
    @DatabaseField(columnName = "device_current_sim_count")
    private Integer mCurrentSimCount;
    @DatabaseField(columnName = "device_manufacturer")
    private String mManufacturer;
    @DatabaseField(columnName = "device_model")
    private String mModel;
    @DatabaseField(columnName = "device_os_version")
    private String mOsVersion;
    @DatabaseField(columnName = "device_dqa_version_name")
    private String mDqaVersionName;
    @DatabaseField(columnName = "device_dqa_type")
    private String mDqaType;
    @DatabaseField(columnName = "device_sdk_version")
    private String mSdkVersion;
    @DatabaseField(columnName = "device_device_i_m_e_i")
    private String mDeviceIMEI;
    @DatabaseField(columnName = "device_os_build")
    private String mOsBuild;
    @DatabaseField(columnName = "device_os_sdk_version")
    private Integer mOsSdkVersion;
    @DatabaseField(columnName = "device_kernel_version")
    private String mKernelVersion;
    @DatabaseField(columnName = "device_firmware")
    private String mFirmware;
    @DatabaseField(columnName = "device_type_allocation_code")
    private String mTypeAllocationCode;
    @DatabaseField(columnName = "device_device_u_i_d")
    private String mDeviceUID;
    @DatabaseField(columnName = "device_dqa_version_code")
    private Integer mDqaVersionCode;
    @DatabaseField(columnName = "device_radio_layer_version")
    private String mRadioLayerVersion;
    @DatabaseField(columnName = "device_internal_total_hdd_size")
    private Double mInternalTotalHddSize;
    @DatabaseField(columnName = "device_internal_free_hdd_space")
    private Double mInternalFreeHddSpace;
    @DatabaseField(columnName = "device_relative_free_internal_hdd_space")
    private Double mRelativeFreeInternalHddSpace;
    @DatabaseField(columnName = "device_application_name")
    private String mApplicationName;
    @DatabaseField(columnName = "device_application_provider")
    private Integer mApplicationProvider;
    @DatabaseField(columnName = "device_config_version")
    private Long mConfigVersion;
    @DatabaseField(columnName = "device_root")
    private Integer mRoot;
    @DatabaseField(columnName = "device_screen_height")
    private Integer mScreenHeight;
    @DatabaseField(columnName = "device_screen_width")
    private Integer mScreenWidth;
    @DatabaseField(columnName = "device_screen_density")
    private Integer mScreenDensity;
    @DatabaseField(columnName = "device_opt_in")
    private Integer mOptIn;
    @DatabaseField(columnName = "device_permissions")
    private Long mPermissions;
    @DatabaseField(columnName = "device_agreement_kpi_part", dataType = DataType.SERIALIZABLE)
    private AgreementKpiPart mAgreementKpiPart;
    @DatabaseField(columnName = "device_multi_app")
    private Integer mMultiApp;
    @DatabaseField(columnName = "device_cluster_id_error", dataType = DataType.ENUM_INTEGER)
    private ClusterIdError mClusterIdError;

    public EQDeviceKpiPart() {
    }

    public EQDeviceKpiPart(EQDeviceKpiPart other) {
        mDeviceNumberOfSimSlot = other.mDeviceNumberOfSimSlot;
        mCurrentSimCount = other.mCurrentSimCount;
        mManufacturer = other.mManufacturer;
        mModel = other.mModel;
        mOsVersion = other.mOsVersion;
        mDqaVersionName = other.mDqaVersionName;
        mDqaType = other.mDqaType;
        mSdkVersion = other.mSdkVersion;
        mDeviceIMEI = other.mDeviceIMEI;
        mOsBuild = other.mOsBuild;
        mOsSdkVersion = other.mOsSdkVersion;
        mKernelVersion = other.mKernelVersion;
        mFirmware = other.mFirmware;
        mTypeAllocationCode = other.mTypeAllocationCode;
        mDeviceUID = other.mDeviceUID;
        mDqaVersionCode = other.mDqaVersionCode;
        mRadioLayerVersion = other.mRadioLayerVersion;
        mInternalTotalHddSize = other.mInternalTotalHddSize;
        mInternalFreeHddSpace = other.mInternalFreeHddSpace;
        mRelativeFreeInternalHddSpace = other.mRelativeFreeInternalHddSpace;
        mApplicationName = other.mApplicationName;
        mApplicationProvider = other.mApplicationProvider;
        mConfigVersion = other.mConfigVersion;
        mRoot = other.mRoot;
        mScreenHeight = other.mScreenHeight;
        mScreenWidth = other.mScreenWidth;
        mScreenDensity = other.mScreenDensity;
        mOptIn = other.mOptIn;
        mPermissions = other.mPermissions;
        mAgreementKpiPart = other.mAgreementKpiPart;
        mMultiApp = other.mMultiApp;
        mClusterIdError = other.mClusterIdError;
    }

    public EQDeviceKpiPart(Parcel in) {
        mId = in.readInt();
        mDeviceNumberOfSimSlot = (Integer) in.readValue(Integer.class.getClassLoader());
        mCurrentSimCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mManufacturer = (String) in.readValue(String.class.getClassLoader());
        mModel = (String) in.readValue(String.class.getClassLoader());
        mOsVersion = (String) in.readValue(String.class.getClassLoader());
        mDqaVersionName = (String) in.readValue(String.class.getClassLoader());
        mDqaType = (String) in.readValue(String.class.getClassLoader());
        mSdkVersion = (String) in.readValue(String.class.getClassLoader());
        mDeviceIMEI = (String) in.readValue(String.class.getClassLoader());
        mOsBuild = (String) in.readSerializable();
        mOsSdkVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        mKernelVersion = (String) in.readSerializable();
        mFirmware = (String) in.readValue(String.class.getClassLoader());
        mTypeAllocationCode = (String) in.readValue(String.class.getClassLoader());
        mDeviceUID = (String) in.readValue(String.class.getClassLoader());
        mDqaVersionCode = (Integer) in.readValue(Integer.class.getClassLoader());
        mRadioLayerVersion = (String) in.readValue(String.class.getClassLoader());
        mInternalTotalHddSize = (Double) in.readValue(Double.class.getClassLoader());
        mInternalFreeHddSpace = (Double) in.readValue(Double.class.getClassLoader());
        mRelativeFreeInternalHddSpace = (Double) in.readValue(Double.class.getClassLoader());
        mApplicationName = (String) in.readValue(String.class.getClassLoader());
        mApplicationProvider = (Integer) in.readValue(Integer.class.getClassLoader());
        mConfigVersion = (Long) in.readValue(Long.class.getClassLoader());
        mRoot = (Integer) in.readValue(Integer.class.getClassLoader());
        mScreenHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        mScreenWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        mScreenDensity = (Integer) in.readValue(Integer.class.getClassLoader());
        mOptIn = (Integer) in.readValue(Integer.class.getClassLoader());
        mPermissions = (Long) in.readValue(Long.class.getClassLoader());
        mAgreementKpiPart = (AgreementKpiPart) in.readSerializable();
        mMultiApp = (Integer) in.readValue(Integer.class.getClassLoader());
        mClusterIdError = (ClusterIdError) in.readSerializable();
    }

    public Integer getProtoDeviceNumberOfSimSlot() {
        return mDeviceNumberOfSimSlot;
    }

    public void setDeviceNumberOfSimSlot(Integer deviceNumberOfSimSlot) {
        mDeviceNumberOfSimSlot = deviceNumberOfSimSlot;
    }

    public Integer getCurrentSimCount() {
        return mCurrentSimCount;
    }

    public void setCurrentSimCount(Integer currentSimCount) {
        mCurrentSimCount = currentSimCount;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public void setOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    public String getDqaVersionName() {
        return mDqaVersionName;
    }

    public void setDqaVersionName(String dqaVersionName) {
        mDqaVersionName = dqaVersionName;
    }

    public String getDqaType() {
        return mDqaType;
    }

    public void setDqaType(String dqaType) {
        mDqaType = dqaType;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        mSdkVersion = sdkVersion;
    }

    public String getDeviceIMEI() {
        return mDeviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        mDeviceIMEI = deviceIMEI;
    }

    public void setOsBuild(String osBuild) {
        mOsBuild = osBuild;
    }

    public void setOsSdkVersion(Integer osSdkVersion) {
        mOsSdkVersion = osSdkVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        mKernelVersion = kernelVersion;
    }

    public void setFirmware(String firmware) {
        mFirmware = firmware;
    }

    public void setTypeAllocationCode(String typeAllocationCode) {
        mTypeAllocationCode = typeAllocationCode;
    }

    public void setDeviceUID(String deviceUID) {
        mDeviceUID = deviceUID;
    }

    public void setDqaVersionCode(Integer dqaVersionCode) {
        mDqaVersionCode = dqaVersionCode;
    }

    public void setRadioLayerVersion(String radioLayerVersion) {
        mRadioLayerVersion = radioLayerVersion;
    }

    public void setInternalTotalHddSize(Double internalTotalHddSize) {
        mInternalTotalHddSize = internalTotalHddSize;
    }

    public void setInternalFreeHddSpace(Double internalFreeHddSpace) {
        mInternalFreeHddSpace = internalFreeHddSpace;
    }

    public void setRelativeFreeInternalHddSpace(Double relativeFreeInternalHddSpace) {
        mRelativeFreeInternalHddSpace = relativeFreeInternalHddSpace;
    }

    public void setApplicationName(String applicationName) {
        mApplicationName = applicationName;
    }

    public void setApplicationProvider(Integer applicationProvider) {
        mApplicationProvider = applicationProvider;
    }

    public void setConfigVersion(Long configVersion) {
        mConfigVersion = configVersion;
    }

    public void setRoot(Integer root) {
        mRoot = root;
    }

    public void setScreenHeight(Integer screenHeight) {
        mScreenHeight = screenHeight;
    }

    public void setScreenWidth(Integer screenWidth) {
        mScreenWidth = screenWidth;
    }

    public void setScreenDensity(Integer screenDensity) {
        mScreenDensity = screenDensity;
    }

    public void setOptIn(Integer optIn) {
        mOptIn = optIn;
    }

    public void setPermissions(Long permissions) {
        mPermissions = permissions;
    }

    public void setAgreementKpiPart(AgreementKpiPart agreementKpiPart) {
        mAgreementKpiPart = agreementKpiPart;
    }

    /** The ordinal of the agent's multi-app mode. */
    public void setMultiApp(int multiApp) {
        mMultiApp = multiApp;
    }

    public void setClusterIdError(ClusterIdError clusterIdError) {
        mClusterIdError = clusterIdError;
    }

    public Integer getOsSdkVersion() {
        return mOsSdkVersion;
    }

    public String getFirmware() {
        return mFirmware;
    }

    public String getTypeAllocationCode() {
        return mTypeAllocationCode;
    }

    public String getDeviceUID() {
        return mDeviceUID;
    }

    public Integer getDqaVersionCode() {
        return mDqaVersionCode;
    }

    public String getRadioLayerVersion() {
        return mRadioLayerVersion;
    }

    public Double getInternalTotalHddSize() {
        return mInternalTotalHddSize;
    }

    public Double getInternalFreeHddSpace() {
        return mInternalFreeHddSpace;
    }

    public Double getRelativeFreeInternalHddSpace() {
        return mRelativeFreeInternalHddSpace;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public Integer getApplicationProvider() {
        return mApplicationProvider;
    }

    public Long getConfigVersion() {
        return mConfigVersion;
    }

    public Integer getRoot() {
        return mRoot;
    }

    public Integer getScreenHeight() {
        return mScreenHeight;
    }

    public Integer getScreenWidth() {
        return mScreenWidth;
    }

    public Integer getScreenDensity() {
        return mScreenDensity;
    }

    public Integer getOptIn() {
        return mOptIn;
    }

    public Long getPermissions() {
        return mPermissions;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mDeviceNumberOfSimSlot), FieldEncoder.toFieldString(mCurrentSimCount), FieldEncoder.toFieldString(mManufacturer), FieldEncoder.toFieldString(mModel), FieldEncoder.toFieldString(mOsVersion), FieldEncoder.toFieldString(mDqaVersionName), FieldEncoder.toFieldString(mDqaType), FieldEncoder.toFieldString(mSdkVersion), FieldEncoder.toFieldString(mDeviceIMEI), FieldEncoder.toFieldString(mOsBuild), FieldEncoder.toFieldString(mOsSdkVersion), FieldEncoder.toFieldString(mKernelVersion), FieldEncoder.toFieldString(mFirmware), FieldEncoder.toFieldString(mTypeAllocationCode), FieldEncoder.toFieldString(mDeviceUID), FieldEncoder.toFieldString(mDqaVersionCode), FieldEncoder.toFieldString(mRadioLayerVersion), FieldEncoder.toFieldString(mInternalTotalHddSize), FieldEncoder.toFieldString(mInternalFreeHddSpace), FieldEncoder.toFieldString(mRelativeFreeInternalHddSpace), FieldEncoder.toFieldString(mApplicationName), FieldEncoder.toFieldString(mApplicationProvider), FieldEncoder.toFieldString(mConfigVersion), FieldEncoder.toFieldString(mRoot), FieldEncoder.toFieldString(mScreenHeight), FieldEncoder.toFieldString(mScreenWidth), FieldEncoder.toFieldString(mScreenDensity), FieldEncoder.toFieldString(mOptIn), FieldEncoder.toFieldString(mPermissions), FieldEncoder.toFieldString(mAgreementKpiPart));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mDeviceNumberOfSimSlot);
        dest.writeValue(mCurrentSimCount);
        dest.writeValue(mManufacturer);
        dest.writeValue(mModel);
        dest.writeValue(mOsVersion);
        dest.writeValue(mDqaVersionName);
        dest.writeValue(mDqaType);
        dest.writeValue(mSdkVersion);
        dest.writeValue(mDeviceIMEI);
        dest.writeSerializable(mOsBuild);
        dest.writeValue(mOsSdkVersion);
        dest.writeSerializable(mKernelVersion);
        dest.writeValue(mFirmware);
        dest.writeValue(mTypeAllocationCode);
        dest.writeValue(mDeviceUID);
        dest.writeValue(mDqaVersionCode);
        dest.writeValue(mRadioLayerVersion);
        dest.writeValue(mInternalTotalHddSize);
        dest.writeValue(mInternalFreeHddSpace);
        dest.writeValue(mRelativeFreeInternalHddSpace);
        dest.writeValue(mApplicationName);
        dest.writeValue(mApplicationProvider);
        dest.writeValue(mConfigVersion);
        dest.writeValue(mRoot);
        dest.writeValue(mScreenHeight);
        dest.writeValue(mScreenWidth);
        dest.writeValue(mScreenDensity);
        dest.writeValue(mOptIn);
        dest.writeValue(mPermissions);
        dest.writeSerializable(mAgreementKpiPart);
        dest.writeValue(mMultiApp);
        dest.writeSerializable(mClusterIdError);
    }

    /** How the cluster id of a multi-app mode was obtained. */
    public enum ClusterIdError {
        SUCCESS,
        INVALID_IMEI,
        MISSING_PERMISSION,
        MISSING_ALGORITHM
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
