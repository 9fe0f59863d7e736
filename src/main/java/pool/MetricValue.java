package pool;

public class MetricValue {


    public MetricValue() {
    }

}
