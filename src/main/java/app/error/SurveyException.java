package app.error;

/**
 * A failure of an SDK engine (configuration, cubes, surveys), with the SDK's error code in its
 * message.
 */
public class SurveyException extends Exception {

    private static final long serialVersionUID = 1L;

    public SurveyException() {
    }

    public SurveyException(int code, String message) {
        super("[" + code + "] " + message);
    }

    public SurveyException(int code, String message, Throwable cause) {
        super("[" + code + "] " + message, cause);
    }
}
