/*
 * Builds the list of socket tests for one measurement: a DownloadTransfer for the INCOMING
 * direction and an UploadTransfer for any other, all sharing the same size and listener.
 */
package app.network.transfer;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.Locale;

import app.kpi3.ResultListener5;

public final class TransferFactory {

    private SocketTest createTransfer(int id, EQDirection direction, long dataSize, String sAppUrl, ResultListener5 resultListener) {
        SocketTest transfer;
        if (direction == EQDirection.INCOMING) {
            // The "&random=" suffix gives each transfer a distinct URL and assumes sAppUrl already
            // carries a query string.
            transfer = new DownloadTransfer(id, dataSize, sAppUrl + "&random=" + Math.random(), resultListener);
        } else {
            transfer = new UploadTransfer(id, dataSize, sAppUrl + "&random=" + Math.random(), resultListener);
        }
        return transfer;
    }

    public ArrayList createTransfers(int concurrentTasks, EQDirection direction, long dataSize, String sAppUrl, ResultListener5 resultListener) {
        // Zero or negative counts throw; ids run from 0 to concurrentTasks-1 in list order.
        if(concurrentTasks < 1) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(),"Can't generate %s sockets", concurrentTasks));
        }

        ArrayList list = new ArrayList(concurrentTasks);
        for(int i = 0; i < concurrentTasks; i++) {
            list.add(createTransfer(i, direction, dataSize, sAppUrl, resultListener));
        }

        return list;
    }


}
