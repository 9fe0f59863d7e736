package app.kpi3;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * A call on a remote manager, run by ServiceBinding.execute.
 */
public interface RemoteCallWithFallback extends Callable<Object> {

    Object run() throws RemoteException;

    @Override
    default Object call() throws RemoteException {
        return run();
    }
}
