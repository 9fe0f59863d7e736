package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

/**
 * Immutable snapshot of radio, Wi-Fi, GPS, operator and subscriber values for one measurement,
 * identified by a string key. Instances are made only through KpiRecordBuilder. Its with methods
 * copy values out of the EQ KPI parts, some converted to integer codes through EnumMappers, and
 * build passes them all to the private constructor. Builder calls can come in any order; a later
 * call overwrites fields an earlier one set, and fields never set stay null.
 */
final class KpiRecord {

    private final String key;
    private final Integer networkStatus;
    private final Integer dataState;
    private final Integer mcc;
    private final Integer mnc;
    private final Integer cid;
    private final Integer lac;
    private final Integer bearer;
    /**
     * Holds the PSC on 3G or the PCI on 4G. For other generations it stays null unless an earlier
     * withRadio call on the same builder set it.
     */
    private final Integer scramblingCode;
    private final Integer rssiDbm;
    private final Integer cqi;
    /**
     * These signal values come from the extended radio part and are boxed Floats, so each can be
     * null.
     */
    private final Float servedSignal;
    private final Float servedQuality;
    private final Float snr;
    private final String operator;
    private final String networkName;
    private final Integer wifiType;
    private final String ssid;
    private final String bssid;
    private final Integer reserved;
    private final Integer speed;
    private final Integer rssi;
    private final String subscriberId;
    /**
     * Location values are copied from the GPS part by withGps, together with time.
     */
    private final Double latitude;
    private final Double longitude;
    private final Double accuracy;
    private final Long time;


    /**
     * Getters are package-private and return the stored values, which are null for any field the
     * builder never set.
     */
    String getSsid() {
        return ssid;
    }

    Integer getWifiType() {
        return wifiType;
    }

    String getOperator() {
        return operator;
    }

    String getKey() {
        return key;
    }

    Double getAccuracy() {
        return accuracy;
    }

    Double getLatitude() {
        return latitude;
    }

    Double getLongitude() {
        return longitude;
    }

    Long getTime() {
        return time;
    }

    String getSubscriberId() {
        return subscriberId;
    }

    Integer getBearer() {
        return bearer;
    }

    Integer getCid() {
        return cid;
    }

    Integer getCqi() {
        return cqi;
    }

    Integer getDataState() {
        return dataState;
    }

    Integer getLac() {
        return lac;
    }

    Integer getMcc() {
        return mcc;
    }

    Integer getMnc() {
        return mnc;
    }

    Integer getNetworkStatus() {
        return networkStatus;
    }

    Integer getScramblingCode() {
        return scramblingCode;
    }

    Integer getRssiDbm() {
        return rssiDbm;
    }

    Float getServedSignal() {
        return servedSignal;
    }

    Float getServedQuality() {
        return servedQuality;
    }

    Float getSnr() {
        return snr;
    }

    String getNetworkName() {
        return networkName;
    }

    String getBssid() {
        return bssid;
    }

    Integer getReserved() {
        return reserved;
    }

    Integer getRssi() {
        return rssi;
    }

    Integer getSpeed() {
        return speed;
    }

    /**
     * The constructor takes 27 positional values, many of the same type, so build must pass them
     * in exactly this order. Swapping two Integer or String arguments still compiles but files
     * values under the wrong getters.
     */
    private KpiRecord(String key,
                      Integer networkStatus,
                      Integer dataState,
                      Integer mcc,
                      Integer mnc,
                      Integer cid,
                      Integer lac,
                      Integer bearer,
                      Integer scramblingCode,
                      Integer rssiDbm,
                      Integer cqi,
                      Float servedSignal,
                      Float servedQuality,
                      Float snr,
                      String operator,
                      String networkName,
                      Integer wifiType,
                      String ssid,
                      String bssid,
                      Integer reserved,
                      Integer speed,
                      Integer rssi,
                      String subscriberId,
                      Double latitude,
                      Double longitude,
                      Double accuracy,
                      Long time) {
        this.key = key;
        this.networkStatus = networkStatus;
        this.dataState = dataState;
        this.mcc = mcc;
        this.mnc = mnc;
        this.cid = cid;
        this.lac = lac;
        this.bearer = bearer;
        this.scramblingCode = scramblingCode;
        this.rssiDbm = rssiDbm;
        this.cqi = cqi;
        this.servedSignal = servedSignal;
        this.servedQuality = servedQuality;
        this.snr = snr;
        this.operator = operator;
        this.networkName = networkName;
        this.wifiType = wifiType;
        this.ssid = ssid;
        this.bssid = bssid;
        this.reserved = reserved;
        this.speed = speed;
        this.rssi = rssi;
        this.subscriberId = subscriberId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    /**
     * Mutable collector of the same fields with no synchronization, so one builder is filled and
     * built from one thread.
     */
    public static final class KpiRecordBuilder {

        private Long time;
        private String key;
        private Integer networkStatus;
        private Integer dataState;
        private Integer mcc;
        private Integer mnc;
        private Integer cid;
        private Integer lac;
        private Integer bearer;
        private Integer scramblingCode;
        private Integer rssiDbm;
        private Integer cqi;
        private Float servedSignal;
        private Float servedQuality;
        private Float snr;
        private String operator;
        private String networkName;
        private Integer wifiType;
        private String ssid;
        private String bssid;
        private Integer reserved;
        private Integer speed;
        private Integer rssi;
        private String subscriberId;
        private Double latitude;
        private Double longitude;
        private Double accuracy;

        /**
         * Package-private, so builders are created only within app.kpi3.
         */
        KpiRecordBuilder() {
        }

        /**
         * Copies the four location values as the part returns them. A null part throws
         * NullPointerException before any field is set.
         */
        KpiRecordBuilder withGps(EQGpsKpiPart gpsKpiPart) {
            this.latitude = gpsKpiPart.getProtoLatitude();
            this.longitude = gpsKpiPart.getProtoLongitude();
            this.accuracy = gpsKpiPart.getProtoAccuracy();
            this.time = gpsKpiPart.getProtoTime();
            return this;
        }

        KpiRecordBuilder withRadio(EQRadioKpiPart radioKpi) {
            // Status and data state are stored as integer codes from EnumMappers, not as the enums
            // themselves.
            this.networkStatus = EnumMappers.serviceStateToCode(radioKpi.getNetworkStatus());
            this.dataState = EnumMappers.connectionStateToCode(radioKpi.getDataState());
            this.mcc = radioKpi.getProtoMcc();
            this.mnc = radioKpi.getProtoMnc();
            this.cid = radioKpi.getProtoCid();
            this.lac = radioKpi.getProtoLac();
            // The radio bearer likewise becomes an integer code, through EnumMappers.RatMapper.
            this.bearer = EnumMappers.RatMapper.radioTypeToCode(radioKpi.getRadioBearer());
            // Any generation other than NORM_3G or NORM_4G leaves scramblingCode unchanged.
            if (radioKpi.getTechnology().getGeneration() == EQNetworkGeneration.NORM_3G) {
                this.scramblingCode = radioKpi.getPsc();
            } else if (radioKpi.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G) {
                this.scramblingCode = radioKpi.getPci();
            }
            this.rssiDbm = radioKpi.getProtoRssiDbm();
            // The last four values come from getRadioKpiPartExtended, which is called once per
            // value.
            this.cqi = radioKpi.getRadioKpiPartExtended().getProtoCqi();
            this.servedSignal = radioKpi.getRadioKpiPartExtended().getProtoServedSignal();
            this.servedQuality = radioKpi.getRadioKpiPartExtended().getProtoServedQuality();
            this.snr = radioKpi.getRadioKpiPartExtended().getProtoSnr();
            return this;
        }

        /**
         * Copies type, SSID, BSSID, speed and RSSI from the Wi-Fi part and sets reserved to null.
         */
        KpiRecordBuilder withWifi(EQWiFiKpiPart wifiKpiPart) {
            this.wifiType = wifiKpiPart.getProtoType();
            this.ssid = wifiKpiPart.getProtoSsid();
            this.bssid = wifiKpiPart.getProtoBssid();
            this.reserved = null;
            this.speed = wifiKpiPart.getProtoSpeed();
            this.rssi = wifiKpiPart.getProtoRssi();
            return this;
        }

        /**
         * withOperator, withKey, withSubscriberId and withNetworkName store the value as given;
         * passing null clears an earlier value.
         */
        KpiRecordBuilder withOperator(String operator) {
            this.operator = operator;
            return this;
        }

        /**
         * Takes a snapshot of the builder's current values. The builder stays usable, so later
         * with calls followed by another build give a second, independent record.
         */
        KpiRecord build() {
            return new KpiRecord(key, networkStatus, dataState, mcc, mnc, cid, lac, bearer, scramblingCode, rssiDbm, cqi, servedSignal, servedQuality, snr, operator, networkName, wifiType, ssid, bssid, reserved, speed, rssi, subscriberId, latitude, longitude, accuracy, time);
        }

        KpiRecordBuilder withKey(String key) {
            this.key = key;
            return this;
        }

        KpiRecordBuilder withSubscriberId(String subscriberId) {
            this.subscriberId = subscriberId;
            return this;
        }

        KpiRecordBuilder withNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

    }

}
