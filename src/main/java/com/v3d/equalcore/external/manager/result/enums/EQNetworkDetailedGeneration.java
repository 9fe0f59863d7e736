package com.v3d.equalcore.external.manager.result.enums;

public class EQNetworkDetailedGeneration {


    public EQNetworkDetailedGeneration() {
    }

}
