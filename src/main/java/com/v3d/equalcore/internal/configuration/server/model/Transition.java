package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Transition {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("transitionfilters")
    private List<TransitionFilter> transitionfilters;
    @Expose
    @SerializedName("priority")
    private Integer priority;

    public Transition() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        id = value;
    }

    public List<TransitionFilter> getTransitionFilters() {
        return transitionfilters;
    }

    public void setTransitionFilters(List<TransitionFilter> transitionFilters) {
        transitionfilters = transitionFilters;
    }

    public void setPriority(Integer value) {
        priority = value;
    }

}
