package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Transitions sort by priority, the lowest value first (no priority last): the first one whose
 * filters match is taken.
 */
public class Transition implements Comparable<Transition> {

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


    @Override
    public int compareTo(Transition other) {
        int mine = priority == null ? Integer.MAX_VALUE : priority;
        int theirs = other.priority == null ? Integer.MAX_VALUE : other.priority;
        return Integer.compare(mine, theirs);
    }
}
