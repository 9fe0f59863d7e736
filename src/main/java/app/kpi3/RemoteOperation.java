package app.kpi3;

import android.os.RemoteException;

/**
 *  Generic interface that embeds an operation that will be
 *  executed remotly
 */
public interface RemoteOperation {
    /**
     * Callers must handle the RemoteException this may throw.
     */
    public Object execute() throws RemoteException;
}
