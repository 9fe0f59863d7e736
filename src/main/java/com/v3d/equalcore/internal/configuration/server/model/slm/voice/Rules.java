package com.v3d.equalcore.internal.configuration.server.model.slm.voice;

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
