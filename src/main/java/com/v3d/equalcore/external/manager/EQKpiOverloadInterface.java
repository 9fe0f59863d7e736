package com.v3d.equalcore.external.manager;

public class EQKpiOverloadInterface {


    public EQKpiOverloadInterface() {
    }

}
