package com.v3d.equalcore.internal.configuration.server.model.steps;

public class ShooterUdpTest extends Step {

    @Expose
    @SerializedName("mscoreservers")
    private Unk__ShooterUdpTest__MscoreServers mscoreservers;
    @Expose
    @SerializedName("module")
    private Integer module;
    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;
    @Expose
    @SerializedName("parameter")
    private List parameter;

    public ShooterUdpTest() {
    }

    public Unk__ShooterUdpTest__MscoreServers getMscoreServers() {
        return mscoreservers;
    }

    public Integer getModule() {
        return module;
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

    public List getParameter() {
        return parameter;
    }

    public static class Unk__ShooterUdpTest__MscoreServers implements java.io.Serializable {
    }

}
