package app.kpi3;

/**
 * Options held in final fields. The no-argument form means no auto start, 0 retries and not
 * verbose.
 */
public class ProbeOptions implements ListenerMarker {
    private final boolean autoStart;
    private final int maxRetries;
    private final boolean verbose;

    public ProbeOptions() {
        this(false, 0, false);
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public boolean isAutoStart() {
        return this.autoStart;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public ProbeOptions(boolean autoStart, int maxRetries, boolean verbose) {
        this.autoStart = autoStart;
        this.maxRetries = maxRetries;
        this.verbose = verbose;
    }
}
