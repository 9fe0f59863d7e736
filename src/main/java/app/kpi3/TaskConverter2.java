package app.kpi3;

public class TaskConverter2 {


    public TaskConverter2() {
    }

}
