package app.kpi3;

public class BaseTaskFactory {


    public BaseTaskFactory() {
    }

}
