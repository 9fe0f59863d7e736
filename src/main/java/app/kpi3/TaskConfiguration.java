package app.kpi3;

public class TaskConfiguration {


    public TaskConfiguration() {
    }

}
