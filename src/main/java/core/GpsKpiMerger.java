package core;

public class GpsKpiMerger {


    public GpsKpiMerger() {
    }

}
