package app.kpi3;

import app.connection.PdpKpiProvider;
import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;

import java.util.List;
import java.util.Set;

/**
 * Builds a KpiSnapshot from the host's current GPS, radio, SIM, WiFi, device, private-IP and
 * gateway data, with WiFi access points added only on request. The caller supplies the activity
 * figures. RawDataSummary reduces a list of MScoreRawData to the timestamp, activity ratio and
 * longest activity time that buildKpi takes as arguments.
 */
public class KpiSnapshotBuilder {
    /**
     * Turns the host's gateway data and the WiFi private IP into the gateway part placed in the
     * snapshot.
     */
    private final CpeThresholds gatewayResolver;
    private final KpiProviderHost2 host;

    public static class RawDataSummary {
        private final double activityRatio;
        private final long maxActivityTime;
        private final long timestamp;

        private RawDataSummary(long timestamp, double activityRatio, long maxActivityTime) {
            this.timestamp = timestamp;
            this.activityRatio = activityRatio;
            this.maxActivityTime = maxActivityTime;
        }

        public static RawDataSummary summarize(List list) {
            // An empty list gives null rather than a zero summary, so callers must check before
            // reading it.
            if (list.isEmpty()) {
                return null;
            }
            // The summary timestamp comes from the first element only.
            MScoreRawData mScoreRawData = (MScoreRawData) list.get(0);
            long totalBytes = 0;
            long totalActivityTime = 0;
            long maxActivityTime = 0;
            for (MScoreRawData item : (List<MScoreRawData>) list) {
                // The totals feed the ratio. For example, items of (1000 bytes, 10) and (3000
                // bytes, 30) give totals of 4000 and 40, which are passed to
                // ThroughputUtils.ratio.
                totalBytes += item.getBytesTransfered();
                totalActivityTime += item.getActivityTime();
                // The maximum uses getTotalActivityTime, a different getter from the
                // getActivityTime summed above. For example, values 50 and 80 give 80.
                maxActivityTime = Math.max(maxActivityTime, item.getTotalActivityTime());
            }
            return new RawDataSummary(mScoreRawData.getTimestamp(), ThroughputUtils.ratio(totalBytes, totalActivityTime), maxActivityTime);
        }

        public double getActivityRatio() {
            return this.activityRatio;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public long getMaxActivityTime() {
            return this.maxActivityTime;
        }
    }

    public KpiSnapshotBuilder(KpiProviderHost2 kpiProviderHost2, CpeThresholds gatewayResolver) {
        this.host = kpiProviderHost2;
        this.gatewayResolver = gatewayResolver;
    }

    public KpiSnapshot buildKpi(long timestamp, double activityRatio, long maxActivityTime, boolean scanAccessPoints, Set set, List list, boolean wifiDetails) {
        // Each part is created empty, handed to the host to fill, and the returned object is cast
        // back to its requested type.
        EQGpsKpiPart eQGpsKpiPart = (EQGpsKpiPart) this.host.fillKpi(new EQGpsKpiPart());
        EQRadioKpiPart eQRadioKpiPart = (EQRadioKpiPart) this.host.fillKpi(new EQRadioKpiPart());
        EQSimKpiPart eQSimKpiPart = (EQSimKpiPart) this.host.fillKpi(new EQSimKpiPart());
        EQWiFiKpiPart eQWiFiKpiPart = (EQWiFiKpiPart) this.host.fillKpi(new EQWiFiKpiPart());
        WifiAccessPointsKpiPart wifiAccessPointsKpiPart = new WifiAccessPointsKpiPart();
        // The WiFi part must be non-null here. Its private IP is converted to host text and used
        // with the host's gateway data for the given list.
        GatewayKpiPart gatewayKpiPartResolve = this.gatewayResolver.resolveGateway(this.host.fillGatewayKpi(list), IpAddressUtils.toHostString(eQWiFiKpiPart.getPrivateIp()));
        if (scanAccessPoints) {
            // Access points are scanned only when requested; otherwise the empty part is passed on
            // to the builder as it is.
            this.host.fillKpiWithParams(wifiAccessPointsKpiPart, set, -70, -70, 15, 15);
        }
        EQDeviceKpiPart eQDeviceKpiPart = (EQDeviceKpiPart) this.host.fillKpi(new EQDeviceKpiPart());
        EQIpAddressKpiPart eQIpAddressKpiPart = new EQIpAddressKpiPart();
        try {
            // The provider for the IP part is cast to PdpKpiProvider. If it throws
            // ConsumerException, the empty part stays and its private address is what the snapshot
            // receives.
            eQIpAddressKpiPart = ((PdpKpiProvider) this.host.getProvider(eQIpAddressKpiPart)).fillCurrentIpKpi(eQIpAddressKpiPart);
        } catch (ConsumerException ignored) {
            // the empty part is kept when the provider is not available
        }
        // wifiDetails is passed with the WiFi part and controls how that part is added to the
        // snapshot.
        return new KpiSnapshot.Builder(maxActivityTime, activityRatio, timestamp).gpsPart(eQGpsKpiPart).radioPart(eQRadioKpiPart).wifiPart(eQWiFiKpiPart, wifiDetails).privateIpAddress(eQIpAddressKpiPart.getPrivateIpAddress()).sdkVersion(eQDeviceKpiPart.getSdkVersion()).deviceImei(eQDeviceKpiPart.getDeviceIMEI()).imsi(eQSimKpiPart.getImsi()).accessPoints(wifiAccessPointsKpiPart).gateway(gatewayKpiPartResolve).build();
    }
}
