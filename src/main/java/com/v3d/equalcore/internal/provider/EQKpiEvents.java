package com.v3d.equalcore.internal.provider;

/**
 * Events that the providers raise and that KPIs, monitors and triggers react to. The code of each
 * event is the id that the configuration and the stored KPIs use.
 */
public enum EQKpiEvents {
    AGGREGATE_BEARER_CHANGED(1),
    AGGREGATE_DATA_STATE_CHANGED(2),
    BATTERY_POWER_MODE_CHANGE(3),
    BATTERY_STATE_CHANGED(4),
    BLUETOOTH_ACTION_AUDIO_STATE_CHANGED(5),
    BLUETOOTH_CONNECTION_STATE_CHANGED(6),
    CONNECTION_CONNECTED(7),
    CONNECTION_CONNECTING(8),
    CONNECTION_STOP(9),
    EVENT_APP_VOLUME(10),
    GLS_ACTIVITY_CHANGE(11),
    IP_PUBLIC_CHANGED(12),
    RADIO_BEARER_CHANGED(13),
    RADIO_LOCATION_CHANGED(14),
    RADIO_NETSTAT_CHANGED(15),
    RESERVED_ALARM_TBM(16),
    SCREEN_OFF(17),
    SCREEN_ON(18),
    SCREEN_STATE_CHANGED(19),
    TETHERING_STATUS_CHANGED(20),
    VOICE_CALL_ENDED_NO_VSC(21),
    VOICE_CALL_STARTED(22),
    VOICE_CALL_STATE_CHANGED(23),
    WIFI_STATUS_CHANGED(24),
    WIRED_HEADSET_STATE_CHANGED(25),
    BATTERY_PROTECTION_MODE_ACTIVATED(26),
    DQA_CONFIGURATION_HAS_CHANGED(27),
    DQA_STOPPED_OR_KILLED(28),
    GPS_LOCATION_CHANGED(29),
    LIMITED_MODE(30),
    RADIO_DATA_STATE_CHANGED(31),
    ROAMING_PROTECTION_MODE(32),
    SCHEDULING_PROTECTION_MODE(33),
    VOICE_CALL_HANGUP(34),
    BATTERY_LEVEL_CHANGED(35),
    RADIO_RSSI_CHANGED(36),
    RADIO_UPDATED(37),
    AGGREGATED_KPI(38),
    DEVICE_POWER_OFF(39),
    WIFI_RSSI_CHANGED(40),
    WIFI_SCAN_COMPLETED(41);

    private final int mCode;

    EQKpiEvents(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public int getKey() {
        return mCode;
    }

    /**
     * @return the event with that code, or null when no event has it
     */
    public static EQKpiEvents fromCode(int code) {
        for (EQKpiEvents event : values()) {
            if (event.mCode == code) {
                return event;
            }
        }
        return null;
    }

    public static EQKpiEvents fromId(int id) {
        return fromCode(id);
    }
}
