package com.v3d.equalcore.internal.configuration.server.model;

public class Transitions {

    @Expose
    @SerializedName("transitionslist")
    private List<T transitionslist;

    public Transitions() {
    }

    public List<T getTransitionsList() {
        return transitionslist;
    }

}
