package com.v3d.equalcore.internal.alerting.engine.g;

public class f {


    public f() {
    }

}
