package engine;

public class CpeMetricsThresholds {


    public CpeMetricsThresholds() {
    }

}
