package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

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

    public ArrayList<OcmChainedtestScenario> getOcmChainedtestScenario() {
        return ocmchainedtestscenario;
    }

    public void setOcmChainedtestScenario(ArrayList<OcmChainedtestScenario> ocmChainedtestScenario) {
        ocmchainedtestscenario = ocmChainedtestScenario;
    }

}
