package com.v3d.equalcore.internal.alerting.cube.volume;

public class VolumeAlertingCube {

    private AlertingManager mListener;

    public VolumeAlertingCube() {
    }

    public void setListener(AlertingManager listener) {
        mListener = listener;
    }

}
