package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Webtest extends Step {

    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;
    @Expose
    @SerializedName("url")
    private Unk__Webtest__Url url;
    @Expose
    @SerializedName("timeout")
    private Unk__Webtest__Timeout timeout;

    public Webtest() {
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

    public Unk__Webtest__Url getUrl() {
        return url;
    }

    public Unk__Webtest__Timeout getTimeout() {
        return timeout;
    }

    public static class Unk__Webtest__Url implements java.io.Serializable {
    }

    public static class Unk__Webtest__Timeout implements java.io.Serializable {
    }

}
