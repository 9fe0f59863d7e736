package app.kpi3;

public class CpeThresholds {


    public CpeThresholds() {
    }

}
