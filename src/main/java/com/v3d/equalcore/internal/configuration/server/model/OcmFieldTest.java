package com.v3d.equalcore.internal.configuration.server.model;

public class OcmFieldTest {

    @Expose
    @SerializedName("ocmfieldtestscenario")
    private ArrayList<OcmFieldtestScenario> ocmfieldtestscenario;

    public OcmFieldTest() {
    }

    public void setOcmFieldtestScenario(ArrayList<OcmFieldtestScenario> ocmFieldtestScenario) {
        ocmfieldtestscenario = ocmFieldtestScenario;
    }

}
