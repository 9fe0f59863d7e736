package app.error;

import app.kpi3.MeasurementEvent;

/**
 * A failure of an SDK engine (configuration, cubes, surveys), with the SDK's error code in its
 * message.
 */
public class SurveyException extends MeasurementEvent {

    private static final long serialVersionUID = 1L;

    public SurveyException() {
        super(0, (String) null);
    }

    public SurveyException(int code, String message) {
        super(code, "[" + code + "] " + message);
    }

    public SurveyException(int code, String message, Throwable cause) {
        super(code, "[" + code + "] " + message, cause);
    }
}
