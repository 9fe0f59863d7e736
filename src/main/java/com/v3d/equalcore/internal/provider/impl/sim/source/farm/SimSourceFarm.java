package com.v3d.equalcore.internal.provider.impl.sim.source.farm;

public class SimSourceFarm {

    private Unk__SimSourceFarm__DataReader mDataReader;

    public SimSourceFarm() {
    }

    public Unk__SimSourceFarm__DataReader getDataReader() {
        return mDataReader;
    }

    public static class Unk__SimSourceFarm__DataReader implements java.io.Serializable {
    }

}
