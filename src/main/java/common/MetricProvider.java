package common;

public class MetricProvider {


    public MetricProvider() {
    }

}
