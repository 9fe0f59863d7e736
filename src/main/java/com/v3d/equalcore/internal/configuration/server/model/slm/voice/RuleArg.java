package com.v3d.equalcore.internal.configuration.server.model.slm.voice;

public class RuleArg {

    @Expose
    @SerializedName("id")
    private Unk__RuleArg__Id id;
    @Expose
    @SerializedName("value")
    private Unk__RuleArg__Value value;

    public RuleArg() {
    }

    public Unk__RuleArg__Id getId() {
        return id;
    }

    public Unk__RuleArg__Value getValue() {
        return value;
    }

    public static class Unk__RuleArg__Id implements java.io.Serializable {
    }

    public static class Unk__RuleArg__Value implements java.io.Serializable {
    }

}
