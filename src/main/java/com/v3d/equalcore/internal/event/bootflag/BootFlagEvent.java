package com.v3d.equalcore.internal.event.bootflag;

public class BootFlagEvent {


    public BootFlagEvent() {
    }

}
