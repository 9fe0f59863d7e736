package com.v3d.equalcore.internal.timebasedmonitoring;

public class TbmCollectMode {


    public TbmCollectMode() {
    }

}
