package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Throughputtest extends Step {

    @Expose
    @SerializedName("throughputtesturl")
    private ArrayList<Throughputtesturl> throughputtesturl;

    public Throughputtest() {
    }

    public ArrayList<Throughputtesturl> getThroughputtesturl() {
        return throughputtesturl;
    }

    public void setThroughputtesturl(ArrayList<Throughputtesturl> value) {
        throughputtesturl = value;
    }

}
