package com.v3d.equalcore.external.manager.result.data.common;

public class EQLocation {

    private Integer mLatitude;
    private Integer mLongitude;

    public EQLocation() {
    }

    public Integer getLatitude() {
        return mLatitude;
    }

    public Integer getLongitude() {
        return mLongitude;
    }

}
