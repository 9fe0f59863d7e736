package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Pingtest extends Step {

    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;
    @Expose
    @SerializedName("url")
    private Unk__Pingtest__Url url;
    @Expose
    @SerializedName("timeout")
    private Unk__Pingtest__Timeout timeout;

    public Pingtest() {
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

    public Unk__Pingtest__Url getUrl() {
        return url;
    }

    public Unk__Pingtest__Timeout getTimeout() {
        return timeout;
    }

    public static class Unk__Pingtest__Url implements java.io.Serializable {
    }

    public static class Unk__Pingtest__Timeout implements java.io.Serializable {
    }

}
