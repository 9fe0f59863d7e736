/*
 * Remote request contract: a result code and a call that may throw RemoteException.
 */
package app.kpi3;

import android.os.RemoteException;

public interface RemoteRequester {

    int getResultCode();

    NetworkSnapshot request(CollectionRequest request) throws RemoteException;
}
