package app.kpi3;

public class PeriodicJobTask {


    public PeriodicJobTask() {
    }

}
