package app.kpi3;

public interface RemoteCall {

    Object run() throws RemoteException;

}
