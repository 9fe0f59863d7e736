package com.v3d.equalcore.internal.services.application.statistics.cube.read;

public class StatisticsRowMapper {


    public StatisticsRowMapper() {
    }

}
