package com.v3d.equalcore.internal.configuration.server.model.steps;

public class ScoringTest extends Step {

    @Expose
    @SerializedName("mscoreservers")
    private Unk__ScoringTest__MscoreServers mscoreservers;
    @Expose
    @SerializedName("module")
    private Integer module;
    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;
    @Expose
    @SerializedName("parameter")
    private List parameter;

    public ScoringTest() {
    }

    public Unk__ScoringTest__MscoreServers getMscoreServers() {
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

    public static class Unk__ScoringTest__MscoreServers implements java.io.Serializable {
    }

}
