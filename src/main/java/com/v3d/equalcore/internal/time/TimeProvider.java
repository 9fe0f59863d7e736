package com.v3d.equalcore.internal.time;

public class TimeProvider {


    public TimeProvider() {
    }

}
