package com.v3d.equalcore.internal.services.netstat;

import java.util.ArrayList;

public class PersistedSessions {

    private ArrayList<NetworkConnectivitySession> mSessions;

    public PersistedSessions() {
    }

    public ArrayList<NetworkConnectivitySession> getSessions() {
        return mSessions;
    }

}
