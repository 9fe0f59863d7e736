package model;

import app.keys.api.GatewayResponse;

/**
 * The xDSL line's error counters (/v1/wan/xdsl/stats), as XdslStatsRequest reads them.
 */
public class ClientInfo implements GatewayResponse {

    public final int localFec;
    public final int remoteFec;
    public final int localCrc;
    public final int remoteCrc;
    public final int localHec;
    public final int remoteHec;

    public ClientInfo(int localFec, int remoteFec, int localCrc, int remoteCrc, int localHec, int remoteHec) {
        this.localFec = localFec;
        this.remoteFec = remoteFec;
        this.localCrc = localCrc;
        this.remoteCrc = remoteCrc;
        this.localHec = localHec;
        this.remoteHec = remoteHec;
    }

}
