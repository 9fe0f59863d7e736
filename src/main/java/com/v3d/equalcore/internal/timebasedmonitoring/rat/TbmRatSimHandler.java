package com.v3d.equalcore.internal.timebasedmonitoring.rat;

public class TbmRatSimHandler {


    public TbmRatSimHandler() {
    }

}
