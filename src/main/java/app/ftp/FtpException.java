/*
 * Checked exception that wraps the underlying cause with a failure category, so callers can tell
 * which stage of the FTP step failed.
 */
package app.ftp;

public class FtpException extends Exception
{
    public enum FtpFailureType
    {
        UNKNWON, PDP_FAILED, DNS_FAILED, SOCKET_FAILED, HTTP_FAILED, TRANSFER_FAILED, RELEASE_FAILED, PDP_RELEASE_FAILED;
    }

    private FtpFailureType errorType;

    public FtpException(FtpFailureType type, Throwable throwable)
    {
        super(throwable);
        errorType = type;
    }

    public FtpFailureType getErrorType()
    {
        return errorType;
    }
}
