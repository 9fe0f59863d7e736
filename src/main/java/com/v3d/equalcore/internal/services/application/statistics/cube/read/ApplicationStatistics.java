package com.v3d.equalcore.internal.services.application.statistics.cube.read;

public class ApplicationStatistics {


    public ApplicationStatistics() {
    }

}
