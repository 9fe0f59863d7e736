package model;

import app.keys.api.GatewayResponse;

/**
 * The gateway's DNS response times (/v1/dns/stats), as DnsStatsRequest reads them.
 */
public class ServerInfo implements GatewayResponse {

    public final int min;
    public final int max;
    public final int avg;

    public ServerInfo(int min, int max, int avg) {
        this.min = min;
        this.max = max;
        this.avg = avg;
    }

}
