package com.v3d.equalcore.external.manager.onclick;

public class EQOnClickScenarioImp {

    private Boolean mRunning;

    public EQOnClickScenarioImp() {
    }

    public Boolean isRunning() {
        return mRunning;
    }

}
