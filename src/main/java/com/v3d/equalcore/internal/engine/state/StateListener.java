package com.v3d.equalcore.internal.engine.state;

public class StateListener {


    public StateListener() {
    }

}
