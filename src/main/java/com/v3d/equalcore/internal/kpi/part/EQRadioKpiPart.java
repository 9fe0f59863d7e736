package com.v3d.equalcore.internal.kpi.part;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import app.kpi3.NetworkStateEnums.RadioType;
import cell.CellInfoType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

/**
 * Radio state (serving cell, signal, technology, registration) at the start or the end of a KPI.
 */
@DatabaseTable(tableName = "radio_kpipart")
public class EQRadioKpiPart extends KpiPart implements app.kpi.parts.ServingNetworkPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "radio_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "radio_net_state", dataType = DataType.ENUM_INTEGER)
    private NetworkStatus mNetState;
    @DatabaseField(columnName = "radio_cid")
    private Integer mCid;
    @DatabaseField(columnName = "radio_lac")
    private Integer mLac;
    @DatabaseField(columnName = "radio_radio_kpi_part_extended", dataType = DataType.SERIALIZABLE)
    private EQRadioKpiPartExtended mRadioKpiPartExtended;
    @DatabaseField(columnName = "radio_technology_key")
    private Integer mTechnologyKey;
    @DatabaseField(columnName = "radio_mcc")
    private Integer mMcc;
    @DatabaseField(columnName = "radio_mnc")
    private Integer mMnc;
    @DatabaseField(columnName = "radio_technology", dataType = DataType.ENUM_INTEGER)
    private EQNetworkType mTechnology;
    @DatabaseField(columnName = "radio_under_coverage")
    private Boolean mUnderCoverage;
    @DatabaseField(columnName = "radio_network_status", dataType = DataType.ENUM_INTEGER)
    private NetworkStatus mNetworkStatus;
    @DatabaseField(columnName = "radio_rssi_dbm")
    private Integer mRssiDbm;
    @DatabaseField(columnName = "radio_served_signal")
    private Integer mServedSignal;
    @DatabaseField(columnName = "radio_data_state", dataType = DataType.ENUM_INTEGER)
    private EQDataStatus mDataState;
    @DatabaseField(columnName = "radio_timestamp")
    private Long mTimestamp;
    @DatabaseField(columnName = "radio_radio_bearer", dataType = DataType.ENUM_INTEGER)
    private RadioType mRadioBearer;
    @DatabaseField(columnName = "radio_psc")
    private Integer mPsc;
    @DatabaseField(columnName = "radio_pci")
    private Integer mPci;
    @DatabaseField(columnName = "radio_network_technology", dataType = DataType.ENUM_INTEGER)
    private EQNetworkGeneration mNetworkTechnology;
    @DatabaseField(columnName = "radio_cell_id")
    private Long mCellId;
    @DatabaseField(columnName = "radio_rssi")
    private Integer mRssi;
    @DatabaseField(columnName = "radio_source", dataType = DataType.ENUM_INTEGER)
    private CellInfoType mSource;
    @DatabaseField(columnName = "radio_band")
    private Integer mBand;
    @DatabaseField(columnName = "radio_timing_advance")
    private Integer mTimingAdvance;
    @DatabaseField(columnName = "radio_earfcn")
    private Integer mEarfcn;
    @DatabaseField(columnName = "radio_distance_from_cell")
    private Integer mDistanceFromCell;
    @DatabaseField(columnName = "radio_lte_band_width")
    private Integer mLteBandWidth;
    @DatabaseField(columnName = "radio_nr_ci")
    private Long mNrCi;
    @DatabaseField(columnName = "radio_nr_tac")
    private Integer mNrTac;
    @DatabaseField(columnName = "radio_nr_state")
    private Integer mNrState;
    @DatabaseField(columnName = "radio_nr_ss_rsrp")
    private Integer mNrSsRsrp;
    @DatabaseField(columnName = "radio_nr_ss_rsrq")
    private Integer mNrSsRsrq;
    @DatabaseField(columnName = "radio_nr_ss_sinr")
    private Integer mNrSsSinr;
    @DatabaseField(columnName = "radio_nr_csi_rsrp")
    private Integer mNrCsiRsrp;
    @DatabaseField(columnName = "radio_nr_csi_rsrq")
    private Integer mNrCsiRsrq;
    @DatabaseField(columnName = "radio_nr_csi_sinr")
    private Integer mNrCsiSinr;
    @DatabaseField(columnName = "radio_nr_pci")
    private Integer mNrPci;
    @DatabaseField(columnName = "radio_nr_arfcn")
    private Integer mNrArfcn;
    @DatabaseField(columnName = "radio_technology_norm")
    private Integer mTechnologyNorm;

    public EQRadioKpiPart() {
        // Its readers never check it for null: a radio part always carries its extended part.
        mRadioKpiPartExtended = new EQRadioKpiPartExtended();
    }

    public EQRadioKpiPart(EQRadioKpiPart other) {
        mNetState = other.mNetState;
        mCid = other.mCid;
        mLac = other.mLac;
        mRadioKpiPartExtended = other.mRadioKpiPartExtended;
        mTechnologyKey = other.mTechnologyKey;
        mMcc = other.mMcc;
        mMnc = other.mMnc;
        mTechnology = other.mTechnology;
        mUnderCoverage = other.mUnderCoverage;
        mNetworkStatus = other.mNetworkStatus;
        mRssiDbm = other.mRssiDbm;
        mServedSignal = other.mServedSignal;
        mDataState = other.mDataState;
        mTimestamp = other.mTimestamp;
        mRadioBearer = other.mRadioBearer;
        mPsc = other.mPsc;
        mPci = other.mPci;
        mNetworkTechnology = other.mNetworkTechnology;
        mCellId = other.mCellId;
        mRssi = other.mRssi;
        mSource = other.mSource;
        mBand = other.mBand;
        mTimingAdvance = other.mTimingAdvance;
        mEarfcn = other.mEarfcn;
        mDistanceFromCell = other.mDistanceFromCell;
        mLteBandWidth = other.mLteBandWidth;
        mNrCi = other.mNrCi;
        mNrTac = other.mNrTac;
        mNrState = other.mNrState;
        mNrSsRsrp = other.mNrSsRsrp;
        mNrSsRsrq = other.mNrSsRsrq;
        mNrSsSinr = other.mNrSsSinr;
        mNrCsiRsrp = other.mNrCsiRsrp;
        mNrCsiRsrq = other.mNrCsiRsrq;
        mNrCsiSinr = other.mNrCsiSinr;
        mNrPci = other.mNrPci;
        mNrArfcn = other.mNrArfcn;
        mTechnologyNorm = other.mTechnologyNorm;
    }

    public EQRadioKpiPart(Parcel in) {
        mId = in.readInt();
        int netStateOrdinal = in.readInt();
        mNetState = netStateOrdinal == -1 ? null : NetworkStatus.values()[netStateOrdinal];
        mCid = (Integer) in.readValue(Integer.class.getClassLoader());
        mLac = (Integer) in.readValue(Integer.class.getClassLoader());
        mRadioKpiPartExtended = (EQRadioKpiPartExtended) in.readSerializable();
        mTechnologyKey = (Integer) in.readValue(Integer.class.getClassLoader());
        mMcc = (Integer) in.readValue(Integer.class.getClassLoader());
        mMnc = (Integer) in.readValue(Integer.class.getClassLoader());
        int technologyOrdinal = in.readInt();
        mTechnology = technologyOrdinal == -1 ? null : EQNetworkType.values()[technologyOrdinal];
        mUnderCoverage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int networkStatusOrdinal = in.readInt();
        mNetworkStatus = networkStatusOrdinal == -1 ? null : NetworkStatus.values()[networkStatusOrdinal];
        mRssiDbm = (Integer) in.readValue(Integer.class.getClassLoader());
        mServedSignal = (Integer) in.readValue(Integer.class.getClassLoader());
        int dataStateOrdinal = in.readInt();
        mDataState = dataStateOrdinal == -1 ? null : EQDataStatus.values()[dataStateOrdinal];
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        int radioBearerOrdinal = in.readInt();
        mRadioBearer = radioBearerOrdinal == -1 ? null : RadioType.values()[radioBearerOrdinal];
        mPsc = (Integer) in.readValue(Integer.class.getClassLoader());
        mPci = (Integer) in.readValue(Integer.class.getClassLoader());
        int networkTechnologyOrdinal = in.readInt();
        mNetworkTechnology = networkTechnologyOrdinal == -1 ? null : EQNetworkGeneration.values()[networkTechnologyOrdinal];
        mCellId = (Long) in.readValue(Long.class.getClassLoader());
        mRssi = (Integer) in.readValue(Integer.class.getClassLoader());
        int sourceOrdinal = in.readInt();
        mSource = sourceOrdinal == -1 ? null : CellInfoType.values()[sourceOrdinal];
        mBand = (Integer) in.readValue(Integer.class.getClassLoader());
        mTimingAdvance = (Integer) in.readValue(Integer.class.getClassLoader());
        mEarfcn = (Integer) in.readValue(Integer.class.getClassLoader());
        mDistanceFromCell = (Integer) in.readValue(Integer.class.getClassLoader());
        mLteBandWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCi = (Long) in.readValue(Long.class.getClassLoader());
        mNrTac = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrState = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrSsRsrp = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrSsRsrq = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrSsSinr = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCsiRsrp = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCsiRsrq = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCsiSinr = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrPci = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrArfcn = (Integer) in.readValue(Integer.class.getClassLoader());
        mTechnologyNorm = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public NetworkStatus getNetState() {
        return mNetState;
    }

    public NetworkStatus getProtoNetState() {
        return mNetState;
    }

    public void setNetState(NetworkStatus netState) {
        mNetState = netState;
    }

    public Integer getProtoCid() {
        return mCid;
    }

    public Integer getProtoLac() {
        return mLac;
    }

    public Integer getLac() {
        return mLac;
    }

    public EQRadioKpiPartExtended getRadioKpiPartExtended() {
        return mRadioKpiPartExtended;
    }

    public EQRadioKpiPartExtended getProtoRadioKpiPartExtended() {
        return mRadioKpiPartExtended;
    }

    public void setRadioKpiPartExtended(EQRadioKpiPartExtended radioKpiPartExtended) {
        mRadioKpiPartExtended = radioKpiPartExtended;
    }

    public Integer getProtoTechnologyKey() {
        return mTechnologyKey;
    }

    public Integer getProtoMcc() {
        return mMcc;
    }

    public Integer getProtoMnc() {
        return mMnc;
    }

    public EQNetworkType getTechnology() {
        return mTechnology;
    }

    public void setTechnology(EQNetworkType technology) {
        mTechnology = technology;
    }

    public Boolean isUnderCoverage() {
        return mUnderCoverage;
    }

    public NetworkStatus getNetworkStatus() {
        return mNetworkStatus;
    }

    public void setNetworkStatus(NetworkStatus networkStatus) {
        mNetworkStatus = networkStatus;
    }

    public Integer getProtoRssiDbm() {
        return mRssiDbm;
    }

    public Integer getRssiDbm() {
        return mRssiDbm;
    }

    public Integer getProtoServedSignal() {
        return mServedSignal;
    }

    public int getServedSignal() {
        return mServedSignal != null ? mServedSignal : 0;
    }

    public void setServedSignal(Integer servedSignal) {
        mServedSignal = servedSignal;
    }

    public EQDataStatus getDataState() {
        return mDataState;
    }

    public EQDataStatus getProtoDataState() {
        return mDataState;
    }

    public EQDataStatus getDataStatus() {
        return mDataState;
    }

    public void setDataState(EQDataStatus dataState) {
        mDataState = dataState;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public RadioType getRadioBearer() {
        return mRadioBearer;
    }

    public Integer getPsc() {
        return mPsc;
    }

    public Integer getPci() {
        return mPci;
    }

    public EQNetworkGeneration getNetworkTechnology() {
        return mNetworkTechnology;
    }

    public void setNetworkTechnology(EQNetworkGeneration networkTechnology) {
        mNetworkTechnology = networkTechnology;
    }

    public Long getCellId() {
        return mCellId;
    }

    public Integer getRssi() {
        return mRssi;
    }

    /** The source's code (its position in CellInfoType), as the protocol buffer carries it. */
    public Integer getProtoSource() {
        return mSource == null ? null : mSource.ordinal();
    }

    public void setSource(CellInfoType source) {
        mSource = source;
    }

    public Integer getProtoBand() {
        return mBand;
    }

    public Integer getProtoTimingAdvance() {
        return mTimingAdvance;
    }

    public Integer getProtoEarfcn() {
        return mEarfcn;
    }

    public Integer getProtoDistanceFromCell() {
        return mDistanceFromCell;
    }

    public Integer getProtoLteBandWidth() {
        return mLteBandWidth;
    }

    public Long getNrCi() {
        return mNrCi;
    }

    public Integer getNrTac() {
        return mNrTac;
    }

    public Integer getNrState() {
        return mNrState;
    }

    public Integer getNrSsRsrp() {
        return mNrSsRsrp;
    }

    public Integer getNrSsRsrq() {
        return mNrSsRsrq;
    }

    public Integer getNrSsSinr() {
        return mNrSsSinr;
    }

    public Integer getNrCsiRsrp() {
        return mNrCsiRsrp;
    }

    public Integer getNrCsiRsrq() {
        return mNrCsiRsrq;
    }

    public Integer getNrCsiSinr() {
        return mNrCsiSinr;
    }

    public Integer getNrPci() {
        return mNrPci;
    }

    public Integer getNrArfcn() {
        return mNrArfcn;
    }

    public Integer getProtoTechnologyNorm() {
        return mTechnologyNorm;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mNetState), FieldEncoder.toFieldString(mCid), FieldEncoder.toFieldString(mLac), FieldEncoder.toFieldString(mRadioKpiPartExtended), FieldEncoder.toFieldString(mTechnologyKey), FieldEncoder.toFieldString(mMcc), FieldEncoder.toFieldString(mMnc), FieldEncoder.toFieldString(mTechnology), FieldEncoder.toFieldString(mUnderCoverage), FieldEncoder.toFieldString(mNetworkStatus), FieldEncoder.toFieldString(mRssiDbm), FieldEncoder.toFieldString(mServedSignal), FieldEncoder.toFieldString(mDataState), FieldEncoder.toFieldString(mTimestamp), FieldEncoder.toFieldString(mRadioBearer), FieldEncoder.toFieldString(mPsc), FieldEncoder.toFieldString(mPci), FieldEncoder.toFieldString(mNetworkTechnology), FieldEncoder.toFieldString(mCellId), FieldEncoder.toFieldString(mRssi), FieldEncoder.toFieldString(mSource), FieldEncoder.toFieldString(mBand), FieldEncoder.toFieldString(mTimingAdvance), FieldEncoder.toFieldString(mEarfcn), FieldEncoder.toFieldString(mDistanceFromCell), FieldEncoder.toFieldString(mLteBandWidth), FieldEncoder.toFieldString(mNrCi), FieldEncoder.toFieldString(mNrTac), FieldEncoder.toFieldString(mNrState), FieldEncoder.toFieldString(mNrSsRsrp), FieldEncoder.toFieldString(mNrSsRsrq), FieldEncoder.toFieldString(mNrSsSinr), FieldEncoder.toFieldString(mNrCsiRsrp), FieldEncoder.toFieldString(mNrCsiRsrq), FieldEncoder.toFieldString(mNrCsiSinr), FieldEncoder.toFieldString(mNrPci), FieldEncoder.toFieldString(mNrArfcn), FieldEncoder.toFieldString(mTechnologyNorm));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mNetState == null ? -1 : mNetState.ordinal());
        dest.writeValue(mCid);
        dest.writeValue(mLac);
        dest.writeSerializable(mRadioKpiPartExtended);
        dest.writeValue(mTechnologyKey);
        dest.writeValue(mMcc);
        dest.writeValue(mMnc);
        dest.writeInt(mTechnology == null ? -1 : mTechnology.ordinal());
        dest.writeValue(mUnderCoverage);
        dest.writeInt(mNetworkStatus == null ? -1 : mNetworkStatus.ordinal());
        dest.writeValue(mRssiDbm);
        dest.writeValue(mServedSignal);
        dest.writeInt(mDataState == null ? -1 : mDataState.ordinal());
        dest.writeValue(mTimestamp);
        dest.writeInt(mRadioBearer == null ? -1 : mRadioBearer.ordinal());
        dest.writeValue(mPsc);
        dest.writeValue(mPci);
        dest.writeInt(mNetworkTechnology == null ? -1 : mNetworkTechnology.ordinal());
        dest.writeValue(mCellId);
        dest.writeValue(mRssi);
        dest.writeInt(mSource == null ? -1 : mSource.ordinal());
        dest.writeValue(mBand);
        dest.writeValue(mTimingAdvance);
        dest.writeValue(mEarfcn);
        dest.writeValue(mDistanceFromCell);
        dest.writeValue(mLteBandWidth);
        dest.writeValue(mNrCi);
        dest.writeValue(mNrTac);
        dest.writeValue(mNrState);
        dest.writeValue(mNrSsRsrp);
        dest.writeValue(mNrSsRsrq);
        dest.writeValue(mNrSsSinr);
        dest.writeValue(mNrCsiRsrp);
        dest.writeValue(mNrCsiRsrq);
        dest.writeValue(mNrCsiSinr);
        dest.writeValue(mNrPci);
        dest.writeValue(mNrArfcn);
        dest.writeValue(mTechnologyNorm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setBand(Integer band) {
        mBand = band;
    }

    public void setCid(Integer cid) {
        mCid = cid;
    }

    public void setEarfcn(Integer earfcn) {
        mEarfcn = earfcn;
    }

    public void setLac(Integer lac) {
        mLac = lac;
    }

    public void setLteBandWidth(Integer lteBandWidth) {
        mLteBandWidth = lteBandWidth;
    }

    public void setMcc(Integer mcc) {
        mMcc = mcc;
    }

    public void setMnc(Integer mnc) {
        mMnc = mnc;
    }

    public void setNrArfcn(Integer nrArfcn) {
        mNrArfcn = nrArfcn;
    }

    public void setNrCi(Long nrCi) {
        mNrCi = nrCi;
    }

    public void setNrCsiRsrp(Integer nrCsiRsrp) {
        mNrCsiRsrp = nrCsiRsrp;
    }

    public void setNrCsiRsrq(Integer nrCsiRsrq) {
        mNrCsiRsrq = nrCsiRsrq;
    }

    public void setNrCsiSinr(Integer nrCsiSinr) {
        mNrCsiSinr = nrCsiSinr;
    }

    public void setNrPci(Integer nrPci) {
        mNrPci = nrPci;
    }

    public void setNrSsRsrp(Integer nrSsRsrp) {
        mNrSsRsrp = nrSsRsrp;
    }

    public void setNrSsRsrq(Integer nrSsRsrq) {
        mNrSsRsrq = nrSsRsrq;
    }

    public void setNrSsSinr(Integer nrSsSinr) {
        mNrSsSinr = nrSsSinr;
    }

    public void setNrState(Integer nrState) {
        mNrState = nrState;
    }

    public void setNrTac(Integer nrTac) {
        mNrTac = nrTac;
    }

    public void setRssiDbm(Integer rssiDbm) {
        mRssiDbm = rssiDbm;
    }
}
