/*
 * Holds one reading of device and network state (SIM, radio, data, Wi-Fi, technology, signal
 * level, screen) and, for an mScore sample, a Sample with its timing and device details. Values go
 * in only through Builder: callers set fields or copy them from KPI parts with the from...Part
 * methods, then call build, which passes them to the constructor and attaches the sample
 * afterwards. A builder made with no arguments has no Sample, so its snapshots carry a null
 * sample. The three-argument builder creates one, which the sample setters then fill.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import android.net.NetworkInfo;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;

public final class KpiSnapshot {
    private final Integer subscriptionId;
    private final EQSimStatus simStatus;
    private final NetworkStatus networkStatus;
    private final EQDataStatus dataStatus;
    private final EQWiFiStatus wifiStatus;
    private final EQTechnologyKpiPart technologyPart;
    private final NetworkInfo.DetailedState detailedState;
    /**
     * Stays -1 unless the builder's setSignalLevel was called.
     */
    private final int signalLevel;
    private final boolean screenOn;
    private EQRadioKpiPart radioPart;
    /** The mScore sample's own values (KpiSnapshotBuilder); null on a network-state snapshot. */
    private Sample sample;

    /**
     * What an mScore sample adds to the network state: its time, longest activity time and
     * activity ratio, the GPS and Wi-Fi parts, the device's identifiers and addresses, the access
     * points and the gateway.
     */
    public static final class Sample {
        final long maxActivityTime;
        final double activityRatio;
        final long timestamp;
        /**
         * Filled after construction by the Builder's sample setters; each stays null, or false for
         * wifiDetails, until its setter runs.
         */
        EQGpsKpiPart gpsPart;
        EQWiFiKpiPart wifiPart;
        boolean wifiDetails;
        String privateIpAddress;
        String sdkVersion;
        String deviceImei;
        String imsi;
        WifiAccessPointsKpiPart accessPoints;
        GatewayKpiPart gateway;

        Sample(long maxActivityTime, double activityRatio, long timestamp) {
            this.maxActivityTime = maxActivityTime;
            this.activityRatio = activityRatio;
            this.timestamp = timestamp;
        }
    }

    /**
     * Package-private, so code outside app.kpi3 builds snapshots through Builder; the sample is
     * not a parameter, and build sets it after this returns.
     */
    KpiSnapshot(Integer subscriptionId, EQSimStatus simStatus, NetworkStatus networkStatus,
                EQDataStatus dataStatus, NetworkInfo.DetailedState detailedState,
                EQWiFiStatus wifiStatus, int signalLevel, boolean screenOn, EQTechnologyKpiPart technologyPart, EQRadioKpiPart radioPart) {
        this.subscriptionId = subscriptionId;
        this.simStatus = simStatus;
        this.networkStatus = networkStatus;
        this.dataStatus = dataStatus;
        this.detailedState = detailedState;
        this.wifiStatus = wifiStatus;
        this.signalLevel = signalLevel;
        this.screenOn = screenOn;
        this.technologyPart = technologyPart;
        this.radioPart = radioPart;
    }

    /**
     * Null unless the builder's setDetailedState was called.
     */
    public NetworkInfo.DetailedState getDetailedState() {
        return detailedState;
    }

    public EQDataStatus getDataStatus() {
        return dataStatus;
    }

    public EQTechnologyKpiPart getTechnologyPart() {
        return technologyPart;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    /**
     * Returns the builder's part object itself, not a copy, so changes made to it show in every
     * snapshot built from the same builder.
     */
    public EQRadioKpiPart getRadioPart() {
        return radioPart;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public EQSimStatus getSimStatus() {
        return simStatus;
    }

    /**
     * Null by default; fromSimPart replaces it with the SIM part's value.
     */
    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public EQWiFiStatus getWifiStatus() {
        return wifiStatus;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    /**
     * Each setter returns this so calls can be chained, and a later call on the same field
     * overwrites an earlier one. The order matters where two calls touch the same fields, as with
     * the radio methods below.
     */
    public final static class Builder {

        /**
         * Defaults for anything not set: UNKNOWN statuses, fresh empty technology and radio parts,
         * a null subscription id and detailed state, signal level -1 and screen off.
         */
        private Integer subscriptionId = null;
        private EQSimStatus simStatus = EQSimStatus.UNKNOWN;
        private NetworkStatus networkStatus = NetworkStatus.UNKNOWN;
        private EQDataStatus dataStatus = EQDataStatus.UNKNOWN;
        private EQTechnologyKpiPart technologyPart = new EQTechnologyKpiPart();
        private EQRadioKpiPart radioPart = new EQRadioKpiPart();
        private EQWiFiStatus wifiStatus = EQWiFiStatus.UNKNOWN;
        private NetworkInfo.DetailedState detailedState = null;
        private int signalLevel = -1;
        private boolean screenOn = false;
        /**
         * Null for the no-argument builder; gpsPart, wifiPart and the other sample setters write
         * into it, so on such a builder they throw NullPointerException.
         */
        private Sample sample;

        public Builder() {
        }

        /** The builder of an mScore sample, completed by the setters below. */
        public Builder(long maxActivityTime, double activityRatio, long timestamp) {
            this.sample = new Sample(maxActivityTime, activityRatio, timestamp);
        }

        public Builder gpsPart(EQGpsKpiPart part) {
            this.sample.gpsPart = part;
            return this;
        }

        /**
         * Stores the part and copies its network and data status in one call; setRadioPart alone
         * only stores it, and fromRadioPart alone only copies the statuses.
         */
        public Builder radioPart(EQRadioKpiPart part) {
            return setRadioPart(part).fromRadioPart(part);
        }

        /** withDetails: whether the sample carries the Wi-Fi details. */
        public Builder wifiPart(EQWiFiKpiPart part, boolean withDetails) {
            // Besides filling the sample, copies the part's status into wifiStatus through
            // fromWifiPart, so getWifiStatus matches the sample's Wi-Fi part.
            this.sample.wifiPart = part;
            this.sample.wifiDetails = withDetails;
            return fromWifiPart(part);
        }

        public Builder privateIpAddress(String address) {
            this.sample.privateIpAddress = address;
            return this;
        }

        public Builder sdkVersion(String version) {
            this.sample.sdkVersion = version;
            return this;
        }

        public Builder deviceImei(String imei) {
            this.sample.deviceImei = imei;
            return this;
        }

        public Builder imsi(String imsi) {
            this.sample.imsi = imsi;
            return this;
        }

        public Builder accessPoints(WifiAccessPointsKpiPart part) {
            this.sample.accessPoints = part;
            return this;
        }

        public Builder gateway(GatewayKpiPart part) {
            this.sample.gateway = part;
            return this;
        }

        public Builder setSignalLevel(int signalLevel) {
            this.signalLevel = signalLevel;
            return this;
        }

        public Builder setDetailedState(NetworkInfo.DetailedState detailedState) {
            this.detailedState = detailedState;
            return this;
        }

        /**
         * Copies only the two statuses and leaves the stored radio part as is, so after
         * fromRadioPart(a) then setRadioPart(b) the statuses come from a while getRadioPart
         * returns b.
         */
        public Builder fromRadioPart(EQRadioKpiPart part) {
            this.networkStatus = part.getNetworkStatus();
            this.dataStatus = part.getDataStatus();
            return this;
        }

        public Builder fromScreenPart(EQScreenKpiPart part) {
            this.screenOn = part.isScreenOn();
            return this;
        }

        /**
         * Copies both the SIM status and the subscription id, replacing the UNKNOWN and null
         * defaults.
         */
        public Builder fromSimPart(EQSimKpiPart part) {
            this.simStatus = part.getStatus();
            this.subscriptionId = part.getSubscriptionId();
            return this;
        }

        public Builder setTechnologyPart(EQTechnologyKpiPart part) {
            this.technologyPart = part;
            return this;
        }

        public Builder fromWifiPart(EQWiFiKpiPart part) {
            this.wifiStatus = part.getStatus();
            return this;
        }

        public KpiSnapshot build() {
            // Can be called more than once. Each call makes a new snapshot, but all of them share
            // this builder's part objects and its single Sample, so later sample setter calls also
            // show in snapshots already built.
            KpiSnapshot snapshot = new KpiSnapshot(subscriptionId, simStatus, networkStatus, dataStatus, detailedState, wifiStatus, signalLevel, screenOn, technologyPart, radioPart);
            // The constructor has no sample parameter, so the sample is attached here; it stays
            // null for a no-argument builder.
            snapshot.sample = sample;
            return snapshot;
        }

        public Builder setRadioPart(EQRadioKpiPart radioPart) {
            this.radioPart = radioPart;
            return this;
        }
    }
}
