package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ApplicationStatisticsParameters {

    @Expose
    @SerializedName("interval")
    private Integer interval;
    @Expose
    @SerializedName("monitoringconditions")
    private Integer monitoringconditions;
    @Expose
    @SerializedName("applicationstatisticsregex")
    private ArrayList<ApplicationStatisticsRegex> applicationstatisticsregex;
    @Expose
    @SerializedName("technologydetail")
    private Integer technologydetail;

    public ApplicationStatisticsParameters() {
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer value) {
        interval = value;
    }

    public Integer getMonitoringConditions() {
        return monitoringconditions;
    }

    public void setMonitoringConditions(Integer monitoringConditions) {
        monitoringconditions = monitoringConditions;
    }

    public ArrayList<ApplicationStatisticsRegex> getApplicationStatisticsRegex() {
        return applicationstatisticsregex;
    }

    public void setApplicationStatisticsRegex(ArrayList<ApplicationStatisticsRegex> applicationStatisticsRegex) {
        applicationstatisticsregex = applicationStatisticsRegex;
    }

    public Integer getTechnologyDetail() {
        return technologydetail;
    }

    public void setTechnologyDetail(Integer technologyDetail) {
        technologydetail = technologyDetail;
    }

}
