package com.v3d.equalcore.internal.services.netstat;

public class SessionFilter {


    public SessionFilter() {
    }

}
