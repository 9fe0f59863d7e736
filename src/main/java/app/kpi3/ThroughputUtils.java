package app.kpi3;

/**
 * Throughputs in kbps from a byte count and the milliseconds it took.
 */
public final class ThroughputUtils {

    private ThroughputUtils() {
    }

    /** Bytes over milliseconds in kbps (bits per millisecond); 0 when no time has passed. */
    public static double computeThroughput(long bytes, long durationMs) {
        return durationMs > 0 ? bytes * 8d / durationMs : 0d;
    }

    /** value over total, 0 when the total is not positive (e.g. bytes over activity time). */
    public static double ratio(long value, long total) {
        return total > 0 ? (double) value / total : 0d;
    }

    /** The average throughput of a transfer in kbps, or null when its duration is unknown or zero. */
    public static Float computeAverage(long bytes, Long durationMs) {
        if (durationMs == null || durationMs <= 0) {
            return null;
        }
        return (float) computeThroughput(bytes, durationMs);
    }
}
