package stats.metrics;

public class SensorKpis {


    public SensorKpis() {
    }

}
