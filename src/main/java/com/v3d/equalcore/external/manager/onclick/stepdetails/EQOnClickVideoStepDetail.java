package com.v3d.equalcore.external.manager.onclick.stepdetails;

public class EQOnClickVideoStepDetail {


    public EQOnClickVideoStepDetail() {
    }

}
