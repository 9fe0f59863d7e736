package com.v3d.equalcore.internal.configuration.model.scenario.step.ftp;

public class FtpStepDetailConfig {


    public FtpStepDetailConfig() {
    }

}
