package com.v3d.equalcore.internal.kernel.a;

public class f {


    public f() {
    }

}
