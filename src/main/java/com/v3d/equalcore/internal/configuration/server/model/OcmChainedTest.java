package com.v3d.equalcore.internal.configuration.server.model;

public class OcmChainedTest {

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;
    @Expose
    @SerializedName("ocmchainedtestscenario")
    private ArrayList<OcmChainedtestScenario> ocmchainedtestscenario;

    public OcmChainedTest() {
    }

    public void setEnabled(Boolean value) {
        enabled = value;
    }

    public void setOcmChainedtestScenario(ArrayList<OcmChainedtestScenario> ocmChainedtestScenario) {
        ocmchainedtestscenario = ocmChainedtestScenario;
    }

}
