package app.kpi3;

public class BroadcastSender {


    public BroadcastSender() {
    }

}
