package throughput;

import app.keys.api.GatewayResponse;

/**
 * The gateway's WAN counters, received (rx) and sent (tx).
 */
public class ThroughputStats implements GatewayResponse {

    public final ThroughputSample rx;
    public final ThroughputSample tx;

    public ThroughputStats(ThroughputSample rx, ThroughputSample tx) {
        this.rx = rx;
        this.tx = tx;
    }

}
