package app.kpi3;

public class ThresholdMapper {


    public ThresholdMapper() {
    }

}
