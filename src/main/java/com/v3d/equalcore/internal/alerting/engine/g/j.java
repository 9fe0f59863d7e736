package com.v3d.equalcore.internal.alerting.engine.g;

public class j {


    public j() {
    }

}
