package app.kpi3;

public class EventCallback {


    public EventCallback() {
    }

}
