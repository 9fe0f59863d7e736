package com.v3d.equalcore.internal.configuration.server.model;

public class SsmChainedTest {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("ssmchainedtestscenarios")
    private ArrayList<SsmChainedtestScenario> ssmchainedtestscenarios;

    public SsmChainedTest() {
    }

    public void setEnable(Boolean value) {
        enable = value;
    }

    public void setSsmChainedtestScenarios(ArrayList<SsmChainedtestScenario> ssmChainedtestScenarios) {
        ssmchainedtestscenarios = ssmChainedtestScenarios;
    }

}
