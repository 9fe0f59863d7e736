package com.v3d.equalcore.internal.alerting.engine.c;

public class e {


    public e() {
    }

}
