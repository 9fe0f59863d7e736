/*
 * Immutable outcome of one transfer test: the final state, response code and message, byte count,
 * connect timestamp, transfer start and end timestamps, and the error that caused a failure, if
 * any.
 */
package app.network.transfer;

public final class TransferResult {

    /**
     * Despite its name, holds the outcome for successes too, TRANSFER_FINISHED included.
     */
    private final ResultState error;
    private final int httpCode;
    private final String httpMessage;
    private final long bytesTransferred;
    /**
     * Clock time in ms when the connection was made, or -1 when it never was.
     */
    private final long connectTime;
    /**
     * Boxed so that null can mean the transfer phase never started.
     */
    private final Long mTransferStart;
    private final Long mTransferEnd;
    private final Throwable cause;

    public TransferResult(ResultState error, int httpCode, String httpMessage, long bytes, long connect, Long transferStart, Long transferEnd, Throwable cause) {
        this.error = error;
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.bytesTransferred = bytes;
        this.connectTime = connect;
        this.mTransferStart = transferStart;
        this.mTransferEnd = transferEnd;
        this.cause = cause;
    }

    long getConnectTime() {
        return this.connectTime;
    }

    public long getBytesTransferred() {
        return this.bytesTransferred;
    }

    public Long getTransferEnd() {
        return this.mTransferEnd;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getHttpMessage(){ return httpMessage; }

    public int getHttpCode() {
        return httpCode;
    }

    public Long getTransferStart() {
        return this.mTransferStart;
    }

    ResultState getError() {
        return error;
    }

    @Override
    public String toString() {
        // Leaves out the timestamps and the cause.
        return "ShooterSocketInformation{transfert state=" + error.toString() + ", mHttpResponseCode=" + httpCode + ", mHttpMessage=" + httpMessage + ", mBytesTransferred=" + bytesTransferred + "}";
    }

    public enum ResultState {
        INVALID_PARAMETERS,
        DNS_FAILED_EXCEPTION,
        DNS_FAILED_TIMEOUT,
        CONNECTION_FAILED_EXCEPTION,
        CONNECTION_FAILED_TIMEOUT,
        MSCORE_HEADER_NOT_FOUND,
        HTTP_SETUP_EXCEPTION,
        TRANSFER_EXCEPTION,
        TRANSFER_FINISHED,
        ABORTED
    }


}
