package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class OcmFieldTest {

    @Expose
    @SerializedName("ocmfieldtestscenario")
    private ArrayList<OcmFieldtestScenario> ocmfieldtestscenario;
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    public OcmFieldTest() {
    }

    public ArrayList<OcmFieldtestScenario> getOcmFieldtestScenario() {
        return ocmfieldtestscenario;
    }

    public void setOcmFieldtestScenario(ArrayList<OcmFieldtestScenario> ocmFieldtestScenario) {
        ocmfieldtestscenario = ocmFieldtestScenario;
    }

    public Boolean isEnabled() {
        return enabled;
    }

}
