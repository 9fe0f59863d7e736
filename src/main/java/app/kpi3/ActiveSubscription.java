package app.kpi3;

public class ActiveSubscription {


    public ActiveSubscription() {
    }

}
