package throughput;

/**
 * One direction of the gateway's WAN counters (/v1/wan/ip/stats), as WanIpStatsRequest reads
 * it: the counters may be null, the bandwidths are always set.
 */
public class ThroughputSample {

    public final Long packets;
    public final Long bytes;
    public final Long packetsErrors;
    public final Long packetsDiscards;
    public final int bandwidth;
    public final int maxBandwidth;

    public ThroughputSample(Long packets, Long bytes, Long packetsErrors, Long packetsDiscards, int bandwidth, int maxBandwidth) {
        this.packets = packets;
        this.bytes = bytes;
        this.packetsErrors = packetsErrors;
        this.packetsDiscards = packetsDiscards;
        this.bandwidth = bandwidth;
        this.maxBandwidth = maxBandwidth;
    }

}
