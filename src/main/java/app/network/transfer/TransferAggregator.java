/*
 * Folds the results of parallel transfers into one TransferSummary: the worst error state, the
 * smallest non-negative connect time, the total bytes, the last transfer's HTTP status, and the
 * span from the earliest start to the latest end.
 */
package app.network.transfer;

import java.util.ArrayList;

public class TransferAggregator {
    public TransferSummary aggregate(ArrayList transfers) {
        // The list must hold at least one transfer; with none, state stays -1 and values()[-1]
        // throws.
        int state = -1;

        long mergedBytesTransferred = 0;
        long mergedMinLatency = 0;
        int mergedHttpCode = -1;
        String mergedHttpMessage = "";
        Long mergedTransferBegin = null;
        Long mergedTransferEnd = null;

        for(TransferResult transfer : (ArrayList<TransferResult>)transfers) {

            //find the highest error state
            state = Math.max(state, transfer.getError().ordinal());

            //find minimal latency(min not 0)
            if(0 == mergedMinLatency && transfer.getConnectTime() >= 0) {
                // A zero minimum counts as unset, so connect times -1, 30, 20 give 30 and then 20,
                // while 0 followed by 40 gives 40.
                mergedMinLatency = transfer.getConnectTime();
            }
            if(transfer.getConnectTime() >= 0) {
                mergedMinLatency = Math.min(mergedMinLatency, transfer.getConnectTime());
            }

            //find sum
            mergedBytesTransferred+= transfer.getBytesTransferred();

            //We take the status of the very last transfer of the list

            mergedHttpCode = transfer.getHttpCode();
            mergedHttpMessage = transfer.getHttpMessage();

            Long nbMsStart = transfer.getTransferStart();
            if (nbMsStart != null) {
                if (mergedTransferBegin == null) {
                    mergedTransferBegin = nbMsStart;
                }
                else {
                    mergedTransferBegin = Math.min(nbMsStart, mergedTransferBegin);
                }
            }

            Long nbMsEnd = transfer.getTransferEnd();
            if (nbMsEnd != null) {
                if (mergedTransferEnd == null) {
                    mergedTransferEnd = nbMsEnd;
                }
                else {
                    mergedTransferEnd = Math.max(nbMsEnd, mergedTransferEnd);
                }
            }

        }

        Long jitter = null;
        if (mergedTransferEnd != null && mergedTransferBegin != null) {
            // For starts 1000 and 1200 and ends 1500 and 1800, jitter is 1800 - 1000 = 800; it is
            // null when no transfer reported a start or none reported an end.
            jitter = mergedTransferEnd - mergedTransferBegin;
        }

        return new TransferSummary(transfers,
                TransferResult.ResultState.values()[state],
                mergedHttpCode,
                mergedHttpMessage,
                mergedBytesTransferred,
                mergedMinLatency,
                jitter
        );
    }
}
