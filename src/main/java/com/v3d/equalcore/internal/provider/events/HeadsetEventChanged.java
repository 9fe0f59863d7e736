package com.v3d.equalcore.internal.provider.events;

import com.v3d.equalcore.external.manager.result.enums.HandsFreeType;

public class HeadsetEventChanged {

    private HandsFreeType mHandsFreeType;
    private Unk__HeadsetEventChanged__ConnectionState mConnectionState;

    public HeadsetEventChanged() {
    }

    public HandsFreeType getHandsFreeType() {
        return mHandsFreeType;
    }

    public Unk__HeadsetEventChanged__ConnectionState getConnectionState() {
        return mConnectionState;
    }

    public static class Unk__HeadsetEventChanged__ConnectionState implements java.io.Serializable {
    }

}
