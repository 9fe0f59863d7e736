package app.kpi3;

/**
 * Failure of a best-server probe: an error code (1 setup, 2 busy, 3 connection), a message, the
 * cause and the HTTP code when the server answered.
 */
public class ServerException extends Exception {

    private final int mHttpCode;
    private final int mErrorCode;

    public ServerException(int errorCode, String message, Throwable cause) {
        this(errorCode, message, cause, -1);
    }

    public ServerException(int errorCode, String message, Throwable cause, int httpCode) {
        super(message, cause);
        mErrorCode = errorCode;
        mHttpCode = httpCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
