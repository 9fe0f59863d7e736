package com.v3d.equalcore.internal;

public interface i {

    void onReceiveProtected(Context pContext, Intent pIntent);

}
