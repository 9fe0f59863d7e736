package app.kpi3;

import app.result.MappedResult;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;

/**
 * The scenario configuration's thresholds for the gateway (CPE) Wi-Fi: RSSI and PHY rate on 2.4 and
 * 5 GHz, each null when the configuration does not give it.
 */
public class CpeThresholds {

    private final Long rssi24Threshold;
    private final Long rssi5Threshold;
    private final Long phyRate24Threshold;
    private final Long phyRate5Threshold;

    public CpeThresholds(Long rssi24Threshold, Long rssi5Threshold, Long phyRate24Threshold, Long phyRate5Threshold) {
        this.rssi24Threshold = rssi24Threshold;
        this.rssi5Threshold = rssi5Threshold;
        this.phyRate24Threshold = phyRate24Threshold;
        this.phyRate5Threshold = phyRate5Threshold;
    }


    /**
     * The gateway part of a KPI from the gateway's data (null without data), for the device at the
     * given address; as GatewayKpiProvider builds it (SnapshotMerger).
     */
    public GatewayKpiPart resolveGateway(MappedResult result, String deviceAddress) {
        return new SnapshotMerger().merge(result, deviceAddress);
    }
}
