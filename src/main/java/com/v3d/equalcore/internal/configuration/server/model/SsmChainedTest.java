package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SsmChainedTest {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("ssmchainedtestscenarios")
    private ArrayList<SsmChainedtestScenario> ssmchainedtestscenarios = new ArrayList<>();

    public SsmChainedTest() {
    }

    public void setEnable(Boolean value) {
        enable = value;
    }

    public ArrayList<SsmChainedtestScenario> getSsmChainedtestScenarios() {
        return ssmchainedtestscenarios;
    }

    public void setSsmChainedtestScenarios(ArrayList<SsmChainedtestScenario> ssmChainedtestScenarios) {
        ssmchainedtestscenarios = ssmChainedtestScenarios;
    }

}
