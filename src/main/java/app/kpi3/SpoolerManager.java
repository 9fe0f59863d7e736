package app.kpi3;

public class SpoolerManager {


    public SpoolerManager() {
    }

}
