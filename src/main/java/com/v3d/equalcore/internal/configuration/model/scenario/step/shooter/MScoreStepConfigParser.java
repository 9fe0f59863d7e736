package com.v3d.equalcore.internal.configuration.model.scenario.step.shooter;

public class MScoreStepConfigParser {


    public MScoreStepConfigParser() {
    }

}
