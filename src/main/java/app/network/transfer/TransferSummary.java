/*
 * Holds in final fields the merged figures TransferAggregator.aggregate computes, along with the
 * transfer list they came from.
 */
package app.network.transfer;

import java.util.ArrayList;

public class TransferSummary {
    private final long minLatency;         //minimal connect time over all transfers
    /**
     * The status code and message come from the last transfer in the list, not the worst one.
     */
    private final int statusCode;
    private final String statusMessage;
    private final ArrayList transfers;
    private final TransferResult.ResultState state;
    /**
     * Span between the earliest start and the latest end of all transfers; null when either bound
     * is unknown.
     */
    private final Long jitter;
    private final long totalBytes;

    public TransferSummary(ArrayList transfers, TransferResult.ResultState state, int statusCode, String statusMessage, long totalBytes, long minLatency, Long jitter) {
        this.transfers = transfers;
        this.state = state;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.totalBytes = totalBytes;
        this.minLatency = minLatency;
        this.jitter = jitter;
    }

    public long getMinLatency() {
        return minLatency;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Returns the stored list itself, so changes to it show through.
     */
    public ArrayList getTransfers() {
        return transfers;
    }

    public TransferResult.ResultState getState() {
        return state;
    }

    public Long getJitter() {
        return jitter;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
