package com.v3d.equalcore.external.manager.onclick;

public class EQOnClickScenario {


    public EQOnClickScenario() {
    }

}
