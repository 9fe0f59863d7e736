package com.v3d.equalcore.internal.provider.impl.sim.source;

public class SimKpiSource {


    public SimKpiSource() {
    }

}
