package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class Transitions {

    @Expose
    @SerializedName("transitionslist")
    private List<Transition> transitionslist = new ArrayList<>();

    public Transitions() {
    }

    public Transitions(List<Transition> transitions) {
        this.transitionslist = transitions;
    }

    public List<Transition> getTransitionsList() {
        return transitionslist;
    }

}
