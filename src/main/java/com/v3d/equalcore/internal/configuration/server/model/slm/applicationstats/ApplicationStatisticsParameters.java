package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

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

    public void setTechnologyDetail(Integer technologyDetail) {
        technologydetail = technologyDetail;
    }

}
