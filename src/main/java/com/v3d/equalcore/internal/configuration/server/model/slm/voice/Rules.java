package com.v3d.equalcore.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Rules {

    @Expose
    @SerializedName("rule")
    private ArrayList<Rule> rule;

    public Rules() {
    }

    public ArrayList<Rule> getRule() {
        return rule;
    }

    public void setRule(ArrayList<Rule> value) {
        rule = value;
    }

}
