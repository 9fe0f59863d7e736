package com.v3d.equalcore.external.manager.result.data.common;

public class EQSim {

    private Integer mSubscriptionId;

    public EQSim() {
    }

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

}
