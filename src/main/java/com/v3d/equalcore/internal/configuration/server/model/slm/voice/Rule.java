package com.v3d.equalcore.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Rule {

    @Expose
    @SerializedName("priority")
    private Integer priority;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("rulearg")
    private ArrayList<RuleArg> rulearg;

    public Rule() {
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer value) {
        priority = value;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        id = value;
    }

    public ArrayList<RuleArg> getRuleArg() {
        return rulearg;
    }

    public void setRuleArg(ArrayList<RuleArg> ruleArg) {
        rulearg = ruleArg;
    }

}
