package com.v3d.equalcore.internal.kpi;

/**
 * EQKpiConstants - Define Kpi table names.
 * 
 */
public class EQKpiConstants {

    /**
     * Base radio kpi table name.
     */
    public static final String RADIO_TABLE_NAME = "radio_kpipart";

    /**
     * Base Radio Extended kpi table name.
     */
    public static final String RADIO_EXT_TABLE_NAME = "new_radio_kpipart";

    /**
     * Base wifi kpi table name.
     */
    public static final String WIFI_TABLE_NAME = "wifi_kpipart";

    /**
     * Base wifi access points kpi table name.
     */
    public static final String WIFI_ACCESS_POINTS_TABLE_NAME = "wifi_access_points_kpipart";

    /**
     * Base network kpi table name.
     */
    public static final String NETWORK_PART_TABLE_NAME = "network_kpipart";

    /**
     * Base connection kpi table name.
     */
    public static final String CONNECTION_PART_TABLE_NAME = "connection_kpipart";

    /**
     * Base ip address kpi table name.
     */
    public static final String IP_ADDRESS_PART_TABLE_NAME = "ipaddress_kpipart";

    /**
     * TBM kpi table name
     */
    public static final String TBM_PART_TABLE_NAME = "tbm_kpipart";

    /**
     * Base ping kpi table name
     */
    public static final String PING_PART_TABLE_NAME = "ping_kpipart";

    /**
     * Base device kpi table name
     */
    public static final String DEVICE_PART_TABLE_NAME = "device_kpipart";

    /**
     * Base application infos kpi table name
     */
    public static final String APPLICATION_PART_TABLE_NAME = "application_kpipart";

    /**
     * Base gateway kpi table name
     */
    public static final String GATEWAY_PART_TABLE_NAME = "gateway_kpipart";

    /**
     * Base ftp kpi table name
     */
    public static final String FTP_PART_TABLE_NAME = "ftp_kpipart";

    /**
     * Base http kpi table name
     */
    public static final String HTTP_PART_TABLE_NAME = "http_kpipart";

    /**
     * Base web kpi table name
     */
    public static final String WEB_PART_TABLE_NAME = "web_kpipart";

    /**
     * Base video streaming kpi table name
     */
    public static final String VIDEO_PART_TABLE_NAME = "video_kpipart";

    /**
     * Base shooter kpi part table name
     */
    public static final String SHOOTER_PART_TABLE_NAME = "shooter_kpipart";

    /**
     * Base shooter UDP kpi part table name
     */
    public static final String SHOOTER_UDP_PART_TABLE_NAME = "shooter_udp_kpipart";

    /**
     * Base voice kpi part table name
     */
    public static final String VOICE_PART_TABLE_NAME = "voice_kpipart";

    /**
     * Comlink parameters infos
     */
    public static final String COMLINK_PART_TABLE_NAME = "comlink_kpipart";

    /**
     * Base netstat kpi table name
     */
    public static final String NETSTAT_PART_TABLE_NAME = "netstat_kpipart";

    /**
     * Base Geolocalisation infos
     */
    public static final String GPS_TABLE_NAME = "gps_kpipart";

    /**
     * Base custom kpi table name
     */
    public static final String CUSTOM_TABLE_NAME = "custom_kpipart";

    /**
     * Base activity information Kpi table name
     */
    public static final String ACTIVITY_TABLE_NAME = "activity_kpipart";

    /**
     * Base battery information KPI table name
     */
    public static final String BATTERY_TABLE_NAME = "battery_kpipart";

    /**
     * Base screen information Kpi table name
     */
    public static final String SCREEN_PART_TABLE_NAME = "screen_kpipart";

    /**
     * Base technology information Kpi table name
     */
    public static final String TECHNOLOGY_TABLE_NAME = "technology_kpipart";

    /**
     * Base SIM information Kpi table name
     */
    public static final String SIM_TABLE_NAME = "sim_kpipart";

    /**
     * Base beacon information Kpi table name
     */
    public static final String BEACON_PART_TABLE_NAME = "beacon_kpipart";

    /**
     * Defines application statistics kpi part table name
     */
    public static final String APP_VOL_PART_TABLE_NAME = "applicationstatistics_kpipart";

    /**
     * Defines PERCENTILES table name
     */
    public static final String PERCENTILES_TABLE_NAME = "percentiles";

    /**
     * Defines HTTP percentiles table name
     */
    public static final String HTTP_PERCENTILE_TABLE_NAME = "http_percentiles";

    /**
     * Defines PERCENTILES_VIDEO_QUALITY_TABLE table name
     */
    public static final String PERCENTILES_VIDEO_QUALITY_TABLE_NAME = "video_quality_percentiles";

    /**
     * Defines PING table name
     */
    public static final String PING_TABLE_NAME = "ping_kpi";

    /**
     * Defines SHOOTER table name
     */
    public static final String SHOOTER_KPI_TABLE_NAME = "shooter_kpi";

    /**
     * Defines SCORING table name
     */
    public static final String SCORING_KPI_TABLE_NAME = "scoring_kpi";

    /**
     * Device information table name
     */
    public static final String DEVICE_INFORMATION_TABLE_NAME = "DeviceInformation";

    /**
     * DATA app kpipart table name
     */
    public static final String DATA_APP_PART_TABLE_NAME = "data_app_kpipart";

}
