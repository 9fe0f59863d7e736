package qc;

public class DatAggregator {


    public DatAggregator() {
    }

}
