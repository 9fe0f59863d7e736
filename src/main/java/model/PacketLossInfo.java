package model;

import app.keys.api.GatewayResponse;

/**
 * The gateway's memory (/v1/device/mem), as MemRequest reads it.
 */
public class PacketLossInfo implements GatewayResponse {

    public final long total;
    public final long free;

    public PacketLossInfo(long total, long free) {
        this.total = total;
        this.free = free;
    }

}
