package com.v3d.equalcore.internal.configuration.server.model;

public class ChainedTests {

    @Expose
    @SerializedName("ocm")
    private Unk__ChainedTests__Ocm ocm;
    @Expose
    @SerializedName("ssm")
    private Unk__ChainedTests__Ssm ssm;

    public ChainedTests() {
    }

    public Unk__ChainedTests__Ocm getOcm() {
        return ocm;
    }

    public Unk__ChainedTests__Ssm getSsm() {
        return ssm;
    }

    public static class Unk__ChainedTests__Ocm implements java.io.Serializable {
    }

    public static class Unk__ChainedTests__Ssm implements java.io.Serializable {
    }

}
