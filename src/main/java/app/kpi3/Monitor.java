package app.kpi3;

public class Monitor {


    public Monitor() {
    }

}
