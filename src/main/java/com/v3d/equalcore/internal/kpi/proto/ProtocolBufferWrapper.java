package com.v3d.equalcore.internal.kpi.proto;

public class ProtocolBufferWrapper {


    public ProtocolBufferWrapper() {
    }

}
