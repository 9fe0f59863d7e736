package throughput;

public class ThroughputStats {


    public ThroughputStats() {
    }

}
