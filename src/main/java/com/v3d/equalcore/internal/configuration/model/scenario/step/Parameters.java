package com.v3d.equalcore.internal.configuration.model.scenario.step;

public class Parameters {


    public Parameters() {
    }

}
