package app.kpi3;

/**
 * A failure of the SDK's local stores (the message database), with its kind when it is known.
 */
public class RemoteError extends Exception {

    public enum ErrorCode {
        WRONG_PARAMETERS,
        FATAL_ERROR
    }

    public RemoteError(ErrorCode code, String message) {
        super(code + ": " + message);
    }

    public RemoteError(String message) {
        super(message);
    }
}
