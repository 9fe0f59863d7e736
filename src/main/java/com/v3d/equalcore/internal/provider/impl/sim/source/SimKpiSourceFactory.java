package com.v3d.equalcore.internal.provider.impl.sim.source;

public class SimKpiSourceFactory {


    public SimKpiSourceFactory() {
    }

}
