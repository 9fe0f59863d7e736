package app.kpi3;

public class RateCalculator {


    public RateCalculator() {
    }

}
