package app.kpi3;

public class PeriodicTaskExecutor {


    public PeriodicTaskExecutor() {
    }

}
