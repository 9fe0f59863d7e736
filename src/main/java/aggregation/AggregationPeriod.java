package aggregation;

public class AggregationPeriod {


    public AggregationPeriod() {
    }

}
