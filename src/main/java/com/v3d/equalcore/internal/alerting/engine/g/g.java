package com.v3d.equalcore.internal.alerting.engine.g;

public class g {


    public g() {
    }

}
