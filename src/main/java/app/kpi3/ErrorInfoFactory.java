package app.kpi3;

import server.ServerResponse;

/**
 * The error of a test whose results the mScore server did not give.
 */
public class ErrorInfoFactory {

    public ErrorInfo create(boolean stopped, ServerResponse response) {
        if (stopped) {
            return new ErrorInfo(5, "Abort by User");
        }
        switch (response.getStatus()) {
            case MISSING_MSCORE_HEADER:
                return new ErrorInfo(5, "Captive portal detected");
            case WRONG_PARAMETERS:
                return new ErrorInfo(5, "Invalid parameters");
            case NO_RESULTS_FOUND:
                return new ErrorInfo(3, "Data computation failed (no results)");
            default:
                return new ErrorInfo(2, "Data computation failed (mScore server unreachable)");
        }
    }
}
