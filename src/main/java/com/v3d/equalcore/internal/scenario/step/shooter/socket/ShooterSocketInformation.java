package com.v3d.equalcore.internal.scenario.step.shooter.socket;

public class ShooterSocketInformation {


    public ShooterSocketInformation() {
    }

}
