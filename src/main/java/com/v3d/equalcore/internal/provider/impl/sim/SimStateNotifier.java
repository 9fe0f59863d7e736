package com.v3d.equalcore.internal.provider.impl.sim;

public class SimStateNotifier {


    public SimStateNotifier() {
    }

}
