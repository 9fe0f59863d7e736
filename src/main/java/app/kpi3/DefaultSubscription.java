package app.kpi3;

public class DefaultSubscription {


    public DefaultSubscription() {
    }

}
