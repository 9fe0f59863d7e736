package app.kpi3;

public class CallErrorTracker {


    public CallErrorTracker() {
    }

}
