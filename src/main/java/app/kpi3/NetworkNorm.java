package app.kpi3;

public class NetworkNorm {


    public NetworkNorm() {
    }

}
