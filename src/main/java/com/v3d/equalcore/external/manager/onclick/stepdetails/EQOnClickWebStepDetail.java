package com.v3d.equalcore.external.manager.onclick.stepdetails;

public class EQOnClickWebStepDetail {


    public EQOnClickWebStepDetail() {
    }

}
