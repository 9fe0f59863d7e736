package app.kpi3;

public class NotificationHolder {


    public NotificationHolder() {
    }

}
