package com.v3d.equalcore.internal.kpi.enums;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import technology.ProtoTechnologyBearer;

/**
 * Radio access technology of the serving network. The key of each type is its position, which is
 * also the network type number of the telephony API up to NR; the KPIs store that key.
 */
public enum EQNetworkType {
    UNKNOWN("Unknown", ProtoTechnologyBearer.UNKNOWN),
    GPRS("GPRS", ProtoTechnologyBearer.NORM_2G),
    EDGE("EDGE", ProtoTechnologyBearer.NORM_2G),
    UMTS("UMTS", ProtoTechnologyBearer.NORM_3G),
    CDMA("CDMA", ProtoTechnologyBearer.NORM_2G),
    EVDO_0("EVDO rev. 0", ProtoTechnologyBearer.NORM_3G),
    EVDO_A("EVDO rev. A", ProtoTechnologyBearer.NORM_3G),
    _1xRTT("1xRTT", ProtoTechnologyBearer.NORM_2G),
    HSDPA("HSDPA", ProtoTechnologyBearer.NORM_3GP),
    HSUPA("HSUPA", ProtoTechnologyBearer.NORM_3GP),
    HSPA("HSPA", ProtoTechnologyBearer.NORM_3GP),
    IDEN("iDEN", ProtoTechnologyBearer.NORM_2G),
    EVDO_B("EVDO rev. B", ProtoTechnologyBearer.NORM_3G),
    LTE("LTE", ProtoTechnologyBearer.NORM_4G),
    EHRPD("eHRPD", ProtoTechnologyBearer.NORM_3G),
    HSPAP("HSPA+", ProtoTechnologyBearer.NORM_3GP),
    GSM("GSM", ProtoTechnologyBearer.NORM_GSM),
    TD_SCDMA("TD-SCDMA", ProtoTechnologyBearer.NORM_3G),
    IWLAN("IWLAN", ProtoTechnologyBearer.WIFI),
    LTE_A("LTE-A", ProtoTechnologyBearer.NORM_4GP),
    NR("NR", ProtoTechnologyBearer.NORM_5G),
    WIFI("WiFi", ProtoTechnologyBearer.WIFI),
    TYPE_2G("2G", ProtoTechnologyBearer.NORM_2G),
    TYPE_3G("3G", ProtoTechnologyBearer.NORM_3G),
    TYPE_4G("4G", ProtoTechnologyBearer.NORM_4G),
    TYPE_5G("5G", ProtoTechnologyBearer.NORM_5G),
    GSM_RAT("GSM", ProtoTechnologyBearer.NORM_GSM),
    DUAL_CARRIER("DC-HSPA+", ProtoTechnologyBearer.NORM_3GP),
    UNSUPPORTED("Unsupported", ProtoTechnologyBearer.UNKNOWN);

    private final String mLabel;
    private final ProtoTechnologyBearer mNorm;

    EQNetworkType(String label, ProtoTechnologyBearer norm) {
        mLabel = label;
        mNorm = norm;
    }

    public int getKey() {
        return ordinal();
    }

    public String getLabel() {
        return mLabel;
    }

    public ProtoTechnologyBearer getNorm() {
        return mNorm;
    }

    public EQNetworkGeneration getGeneration() {
        switch (mNorm) {
            case NORM_GSM:
                return EQNetworkGeneration.NORM_GSM;
            case NORM_2G:
            case NORM_2GP:
                return EQNetworkGeneration.NORM_2G;
            case NORM_3G:
            case NORM_3GP:
                return EQNetworkGeneration.NORM_3G;
            case NORM_4G:
            case NORM_4GP:
                return EQNetworkGeneration.NORM_4G;
            case NORM_5G:
                return EQNetworkGeneration.NORM_5G;
            case WIFI:
                return EQNetworkGeneration.WIFI;
            default:
                return EQNetworkGeneration.UNKNOWN;
        }
    }
}
