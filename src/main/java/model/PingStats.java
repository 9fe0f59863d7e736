package model;

import app.keys.api.GatewayResponse;

/**
 * The gateway's CPU time counters (/v1/device/cpu), as CpuRequest reads them: total and idle are
 * always set, the others may be null.
 */
public class PingStats implements GatewayResponse {

    public final Long total;
    public final Long user;
    public final Long nice;
    public final Long system;
    public final Long io;
    public final Long idle;
    public final Long irq;

    public PingStats(Long total, Long user, Long nice, Long system, Long io, Long idle, Long irq) {
        this.total = total;
        this.user = user;
        this.nice = nice;
        this.system = system;
        this.io = io;
        this.idle = idle;
        this.irq = irq;
    }

}
