package app.kpi3;

/**
 * A simple data object which contains a {@link CallEvent}
 * object and a timestamp marking at which time the object happened.
 */
public class TimedResult {

    /**
     * The timestamp of the generated result.
     */
    private final long timestamp;

    /**
     * The generated result payload data.
     */
    private final CallEvent payload;

    /**
     * Base constructor.
     */
    public TimedResult(long timestamp, CallEvent payload) {
        // Both values are stored as given, with no null check on the payload.
        this.timestamp = timestamp;
        this.payload = payload;
    }

    /**
     * The timestamp of the generated result.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The generated result payload data.
     */
    public CallEvent getPayload() {
        return payload;
    }
}
