/*
 * Maps the outcome of a transfer run to an ErrorInfo code 1, 2 or 5 with a message. A user abort
 * takes precedence over any state. Otherwise the summary's state picks the result, with the byte
 * count, the HTTP status and the causes of the individual transfers refining some cases. The
 * service mode matters only for SSM, where a software exception among the transfer causes yields
 * code 5.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import app.network.transfer.TransferResult;
import app.network.transfer.TransferSummary;
import util.log.Log2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class TerminationEvaluator {

    private final EQServiceMode serviceType;

    public TerminationEvaluator(EQServiceMode serviceType) {
        this.serviceType = serviceType;
    }

    public ErrorInfo evaluate(TransferSummary summary, boolean aborted) {
        Log2.debug("SHOOTER-TERMINATION", "compute(aborted: " + aborted + ", sockets: " + summary + ")");
        if (aborted) {
            return new ErrorInfo(5, "Abort by User");
        }
        switch (summary.getState()) {
            case ABORTED:
                // At least 1000 bytes counts as OK; 999 bytes, for example, is reported as an
                // abort by the user with code 5.
                return summary.getTotalBytes() < 1000L
                        ? new ErrorInfo(5, "Abort by User")
                        : new ErrorInfo(1, "OK");
            case INVALID_PARAMETERS:
                return new ErrorInfo(5, "Invalid parameters");
            case DNS_FAILED_EXCEPTION:
                return new ErrorInfo(2, "DNS resolver failed");
            case CONNECTION_FAILED_EXCEPTION:
                return new ErrorInfo(2, "Socket connection failed (exception)");
            case MSCORE_HEADER_NOT_FOUND:
                return new ErrorInfo(5, "Captive portal detected");
            case HTTP_SETUP_EXCEPTION:
                // Status 404 gives "HTTP Error: 404 (msg)" with code 2, and so does -1 when no
                // transfer has a cause. Status 503 gives "server busy" with code 5. Status 200, or
                // -1 with a cause, gives code 2: "HTTP timeout" if the first cause mentions
                // timeout, else "HTTP exception".
                int statusCode = summary.getStatusCode();
                return (statusCode >= 0 || hasError(summary.getTransfers()))
                        && (statusCode < 400 || statusCode > 499)
                        ? (statusCode >= 500 && statusCode <= 599
                        ? new ErrorInfo(5, String.format(Locale.ENGLISH, "mScore server busy: %s (%s)", summary.getStatusMessage(), statusCode))
                        : (hasTimeoutException(summary.getTransfers())
                        ? new ErrorInfo(2, "Socket connection failed (HTTP timeout)")
                        : new ErrorInfo(2, "Socket connection failed (HTTP exception)")))
                        : new ErrorInfo(2, String.format(Locale.ENGLISH, "HTTP Error: %s (%s)", statusCode, summary.getStatusMessage()));
            case DNS_FAILED_TIMEOUT:
                return new ErrorInfo(2, "DNS resolver failed");
            case CONNECTION_FAILED_TIMEOUT:
                return new ErrorInfo(2, "Socket connection failed (timeout)");
            case TRANSFER_FINISHED:
            case TRANSFER_EXCEPTION:
                // The SSM check runs first, so a software exception outranks the byte count;
                // otherwise fewer than 1000 bytes gives code 2.
                if (serviceType == EQServiceMode.SSM && hasSoftwareException(summary.getTransfers())) {
                    return new ErrorInfo(5, "Software exception detected (DOZE MODE)");
                }
                return summary.getTotalBytes() < 1000L
                        ? new ErrorInfo(2, "The minimum buffer content could not be sent")
                        : new ErrorInfo(1, "OK");
            // Any state not listed above yields OK.
            default:
                return new ErrorInfo(1, "OK");
        }
    }

    /**
     * Examines only the first transfer whose cause is non-null; transfers before it are skipped
     * and later causes are never read. It matches "software" case-insensitively in toString or the
     * localized message, and an empty list gives false.
     */
    boolean hasSoftwareException(ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        Throwable throwable;
        String s;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            throwable = ((TransferResult) iterator.next()).getCause();
        } while (throwable == null);
        s = throwable.getLocalizedMessage();
        return throwable.toString().toLowerCase().contains("software") || (s != null && s.toLowerCase().contains("software"));
    }

    /**
     * Same scan as hasSoftwareException: only the first non-null cause is tested, here for
     * "timeout", ignoring case.
     */
    boolean hasTimeoutException(ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        Throwable cause;
        String message ;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            cause = ((TransferResult) iterator.next()).getCause();
        } while (cause == null);
        message = cause.getLocalizedMessage();
        return cause.toString().toLowerCase().contains("timeout") || (message != null && message.toLowerCase().contains("timeout"));
    }

    /**
     * True as soon as any transfer has a cause; an empty list gives false.
     */
    private boolean hasError(List list) {
        for (Object obj : list) {
            TransferResult transferResult = (TransferResult) obj;
            if (transferResult.getCause() != null) {
                return true;
            }
        }
        return false;
    }
}
