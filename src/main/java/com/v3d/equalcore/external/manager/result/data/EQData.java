package com.v3d.equalcore.external.manager.result.data;

public class EQData {


    public EQData() {
    }

}
