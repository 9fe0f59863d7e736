package app.kpi3;

public interface RemoteCallWithFallback {

    Object run() throws RemoteException;

}
