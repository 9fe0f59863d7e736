package app.kpi3;

public class SubscriberId {


    public SubscriberId() {
    }

}
