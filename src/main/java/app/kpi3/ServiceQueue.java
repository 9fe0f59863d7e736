package app.kpi3;

public class ServiceQueue {


    public ServiceQueue() {
    }

}
