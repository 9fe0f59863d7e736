package app.kpi3;

/**
 * States and types that the radio, location and gateway parts report.
 */
public final class NetworkStateEnums {

    private NetworkStateEnums() {
    }

    /**
     * State of the location fix that a GPS part carries.
     */
    public enum GpsState {
        UNKNOWN,
        SUCCESS,
        ERROR,
        NOT_AVAILABLE,
        DISABLE_BY_USER,
        DISABLE_BY_OS,
        DISABLE_BY_SERVER,
        GPS_ONLY,
        NETWORK_ONLY,
        BOTH
    }

    /**
     * Location mode of the device settings.
     */
    public enum LocationMode {
        NOT_AVAILABLE,
        DISABLE_BY_OS,
        GPS_ONLY,
        NETWORK_ONLY,
        BOTH,
        DISABLE_BY_USER,
        DISABLE_BY_SERVER
    }

    /**
     * Where a location came from.
     */
    public enum LocationSource {
        UNKNOWN,
        GPS,
        GPS_ASSISTED,
        NETWORK,
        CELLREF,
        FUSED,
        USER
    }

    /**
     * Radio technology as the radio parts report it.
     */
    public enum RadioType {
        UNKNOWN,
        GSM,
        GPRS,
        EDGE,
        UMTS,
        CDMA,
        EVDO_0,
        EVDO_A,
        _1xRTT,
        HSDPA,
        HSUPA,
        HSPA,
        IDEN,
        EVDO_B,
        LTE,
        EHRPD,
        HSPAP,
        DUAL_CARRIER,
        LTE_A,
        NR
    }

    /**
     * Access line type of a home gateway.
     */
    public enum DslType {
        UNKNOWN,
        ADSL,
        ADSL2,
        ADSL2PLUS,
        VDSL,
        VDSL2,
        FTTH,
        XDSL,
        FTTLA
    }
}
