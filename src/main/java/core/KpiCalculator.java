package core;

public class KpiCalculator {


    public KpiCalculator() {
    }

}
