package app.kpi3;

/**
 * A failure inside the SDK's process, with the code that the client receives for it.
 */
public class MeasurementEvent extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public MeasurementEvent(int code, String message) {
        super(message);
        this.code = code;
    }

    public MeasurementEvent(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public MeasurementEvent(int code, Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
