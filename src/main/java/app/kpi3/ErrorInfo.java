/*
 * Immutable pair of an integer error code and a message string, set once at construction.
 */
package app.kpi3;

public final class ErrorInfo {

    private final int code;

    private final String message;

    public ErrorInfo(int _code, String _message) {
        code = _code;
        message = _message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


}
