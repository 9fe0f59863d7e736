package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChainedTests {

    @Expose
    @SerializedName("ocm")
    private OcmChainedTest ocm;
    @Expose
    @SerializedName("ssm")
    private SsmChainedTest ssm = new SsmChainedTest();

    public ChainedTests() {
    }

    public OcmChainedTest getOcm() {
        return ocm;
    }

    public SsmChainedTest getSsm() {
        return ssm;
    }

}
