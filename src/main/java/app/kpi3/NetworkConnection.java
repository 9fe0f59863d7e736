package app.kpi3;

public class NetworkConnection {


    public NetworkConnection() {
    }

}
