package app.kpi3;

public class AlertItem {


    public AlertItem() {
    }

}
