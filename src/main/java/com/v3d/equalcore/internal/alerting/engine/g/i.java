package com.v3d.equalcore.internal.alerting.engine.g;

public interface i {

    void onReceiveProtected(Context pContext, Intent pIntent);

}
