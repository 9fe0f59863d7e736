package app.kpi3;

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

}
