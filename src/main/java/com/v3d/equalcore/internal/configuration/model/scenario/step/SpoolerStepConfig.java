package com.v3d.equalcore.internal.configuration.model.scenario.step;

public class SpoolerStepConfig {


    public SpoolerStepConfig() {
    }

}
