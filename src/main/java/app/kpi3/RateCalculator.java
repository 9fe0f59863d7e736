package app.kpi3;

/**
 * The HTTP throughput test's rates in kbps (bits per millisecond), over ThroughputUtils.
 */
public final class RateCalculator {

    private RateCalculator() {
    }

    /** 0 when the volume or the duration is unknown. */
    public static double throughput(Long bytes, Long durationMs) {
        return bytes == null || durationMs == null ? 0d : ThroughputUtils.computeThroughput(bytes, durationMs);
    }

    /** The rate of one raw-data sample. */
    public static Float instantThroughput(long bytes, long durationMs) {
        return (float) ThroughputUtils.computeThroughput(bytes, durationMs);
    }

    public static double computeKbps(long bytes, Long durationMs) {
        return throughput(bytes, durationMs);
    }

    public static double calculate(long bytes, long durationMs) {
        return throughput(bytes, durationMs);
    }
}
