package app.kpi3;

public class Alert {


    public Alert() {
    }

}
