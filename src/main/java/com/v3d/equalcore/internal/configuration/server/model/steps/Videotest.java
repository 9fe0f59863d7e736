package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Videotest extends Step {

    @Expose
    @SerializedName("provider")
    private Integer provider;
    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;
    @Expose
    @SerializedName("videoid")
    private Unk__Videotest__Videoid videoid;
    @Expose
    @SerializedName("timeout")
    private Unk__Videotest__Timeout timeout;

    public Videotest() {
    }

    public Integer getProvider() {
        return provider;
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

    public Unk__Videotest__Videoid getVideoid() {
        return videoid;
    }

    public Unk__Videotest__Timeout getTimeout() {
        return timeout;
    }

    public static class Unk__Videotest__Videoid implements java.io.Serializable {
    }

    public static class Unk__Videotest__Timeout implements java.io.Serializable {
    }

}
