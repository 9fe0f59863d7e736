package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestFilter;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestTrigger;
import java.util.List;

public class SsmChainedtestScenario {

    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("iteration")
    private int iteration;
    @Expose
    @SerializedName("ignorecancelmode")
    private boolean ignorecancelmode;
    @Expose
    @SerializedName("gps")
    private Gps gps;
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
    private String label;
    @Expose
    @SerializedName("mode")
    private int mode;

    public SsmChainedtestScenario() {
    }

    public Steps getSteps() {
        return steps;
    }

    public int getIteration() {
        return iteration;
    }

    public boolean getIgnoreCancelMode() {
        return ignorecancelmode;
    }

    public Gps getGps() {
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

    public String getLabel() {
        return label;
    }

    public int getMode() {
        return mode;
    }

}
