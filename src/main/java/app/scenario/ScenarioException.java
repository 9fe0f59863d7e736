/*
 * Checked exception that pairs a cause with an ErrorCode. HttpTestScenario maps the code to an end
 * id and stores its ordinal as the extended code, so the enum's order affects reported values.
 */
package app.scenario;

/**
 * Exception thrown by the scenario
 */
public class ScenarioException extends Exception {
    private ErrorCode errorCode;

    public enum ErrorCode {
        UNKNWON,
        PDP_FAILED,
        DNS_FAILED,
        SOCKET_FAILED,
        HTTP_FAILED,
        TRANSFER_FAILED,
        RELEASE_FAILED,
        PDP_RELEASE_FAILED
    }

    public ScenarioException(ErrorCode errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
