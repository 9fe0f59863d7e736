package com.v3d.equalcore.internal.provider.impl.applications.volume.source.parser.database;

public class NetworkStatsTracker {


    public NetworkStatsTracker() {
    }

}
