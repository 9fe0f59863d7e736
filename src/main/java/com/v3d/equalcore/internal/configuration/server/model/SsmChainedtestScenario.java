package com.v3d.equalcore.internal.configuration.server.model;

public class SsmChainedtestScenario {

    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("iteration")
    private Unk__SsmChainedtestScenario__Iteration iteration;
    @Expose
    @SerializedName("ignorecancelmode")
    private Unk__SsmChainedtestScenario__IgnoreCancelMode ignorecancelmode;
    @Expose
    @SerializedName("gps")
    private Unk__SsmChainedtestScenario__Gps gps;
    @Expose
    @SerializedName("triggers")
    private List<TestTrigger> triggers;
    @Expose
    @SerializedName("filters")
    private List<TestFilter> filters;
    @Expose
    @SerializedName("adaptivetimer")
    private AdaptiveTimer adaptivetimer;
    @Expose
    @SerializedName("randomtimer")
    private RandomTimer randomtimer;
    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling;
    @Expose
    @SerializedName("label")
    private Unk__SsmChainedtestScenario__Label label;
    @Expose
    @SerializedName("mode")
    private Unk__SsmChainedtestScenario__Mode mode;

    public SsmChainedtestScenario() {
    }

    public Steps getSteps() {
        return steps;
    }

    public Unk__SsmChainedtestScenario__Iteration getIteration() {
        return iteration;
    }

    public Unk__SsmChainedtestScenario__IgnoreCancelMode getIgnoreCancelMode() {
        return ignorecancelmode;
    }

    public Unk__SsmChainedtestScenario__Gps getGps() {
        return gps;
    }

    public List<TestTrigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(List<TestTrigger> value) {
        triggers = value;
    }

    public List<TestFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<TestFilter> value) {
        filters = value;
    }

    public AdaptiveTimer getAdaptiveTimer() {
        return adaptivetimer;
    }

    public RandomTimer getRandomTimer() {
        return randomtimer;
    }

    public Scheduling getScheduling() {
        return scheduling;
    }

    public Unk__SsmChainedtestScenario__Label getLabel() {
        return label;
    }

    public Unk__SsmChainedtestScenario__Mode getMode() {
        return mode;
    }

    public static class Unk__SsmChainedtestScenario__Iteration implements java.io.Serializable {
    }

    public static class Unk__SsmChainedtestScenario__IgnoreCancelMode implements java.io.Serializable {
    }

    public static class Unk__SsmChainedtestScenario__Gps implements java.io.Serializable {
    }

    public static class Unk__SsmChainedtestScenario__Label implements java.io.Serializable {
    }

    public static class Unk__SsmChainedtestScenario__Mode implements java.io.Serializable {
    }

}
