/*
 * Callback that receives a TransferResult or an error, each tagged with its request id.
 */
package app.kpi3;

import app.network.transfer.TransferResult;

public interface ResultListener5 {
    void onResult(int requestId, TransferResult result);
    void onError(int requestId);
}
