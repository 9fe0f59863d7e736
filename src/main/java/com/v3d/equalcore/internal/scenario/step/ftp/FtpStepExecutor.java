package com.v3d.equalcore.internal.scenario.step.ftp;

public class FtpStepExecutor {


    public FtpStepExecutor() {
    }

}
