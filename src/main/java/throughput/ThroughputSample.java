package throughput;

public class ThroughputSample {


    public ThroughputSample() {
    }

}
