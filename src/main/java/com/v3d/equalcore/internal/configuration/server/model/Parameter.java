package com.v3d.equalcore.internal.configuration.server.model;

public class Parameter {

    @Expose
    @SerializedName("key")
    private Unk__Parameter__Key key;
    @Expose
    @SerializedName("value")
    private Unk__Parameter__Value value;

    public Parameter() {
    }

    public Unk__Parameter__Key getKey() {
        return key;
    }

    public Unk__Parameter__Value getValue() {
        return value;
    }

    public static class Unk__Parameter__Key implements java.io.Serializable {
    }

    public static class Unk__Parameter__Value implements java.io.Serializable {
    }

}
