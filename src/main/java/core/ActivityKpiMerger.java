package core;

public class ActivityKpiMerger {


    public ActivityKpiMerger() {
    }

}
