package app.kpi3;

public class BootTaskFactory {


    public BootTaskFactory() {
    }

}
