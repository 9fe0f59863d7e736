/*
 * Checked exception that records which step of a transfer test failed, plus an optional numeric
 * code and reason; SocketTest maps the ErrorCode to a result state and copies the code and reason
 * into the result.
 */
package app.network.transfer;

public final class TransferException extends Exception {

    private final int code;
    private final ErrorCode errorType;
    private final String reason;

    /**
     * Used for failures that have no protocol code: code -1 and an empty reason.
     */
    TransferException(ErrorCode code, Throwable cause) {
        this(-1, "", code, cause);
    }

    TransferException(int code, String reason, ErrorCode type, Throwable cause) {
        super(cause);
        this.code = code;
        this.reason = reason;
        this.errorType = type;
    }

    ErrorCode getErrorType() {
        return errorType;
    }

    int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public enum ErrorCode {
        RESOLVE_DNS_EXCEPTION,
        RESOLVE_DNS_TIMEOUT,
        OPEN_SOCKET_EXCEPTION,
        OPEN_SOCKET_TIMEOUT,
        HTTP_SETUP_EXCEPTION,
        TRANSFER_FAILED_EXCEPTION,
        MSCORE_HEADER_NOT_FOUND
    }
}
