package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Parameter;
import java.util.List;

public class ShooterUdpTest extends Step {

    @Expose
    @SerializedName("mscoreservers")
    private MscoreServers mscoreservers;
    @Expose
    @SerializedName("module")
    private Integer module;
    @Expose
    @SerializedName("parameter")
    private List<Parameter> parameter;

    public ShooterUdpTest() {
    }

    public MscoreServers getMscoreServers() {
        return mscoreservers;
    }

    public Integer getModule() {
        return module;
    }

    public List<Parameter> getParameter() {
        return parameter;
    }

}
