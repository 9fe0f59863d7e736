package app.kpi3;

public class SpoolerTaskFactory {


    public SpoolerTaskFactory() {
    }

}
