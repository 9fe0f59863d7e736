package com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ApplicationParams {

    @Expose
    @SerializedName("monitoredapplication")
    private List<MonitoredApplication> monitoredapplication;
    @Expose
    @SerializedName("refreshidle")
    private Integer refreshidle;
    @Expose
    @SerializedName("refreshfull")
    private int refreshfull;

    public ApplicationParams() {
    }

    public List<MonitoredApplication> getMonitoredApplication() {
        return monitoredapplication;
    }

    public void setMonitoredApplication(List<MonitoredApplication> monitoredApplication) {
        monitoredapplication = monitoredApplication;
    }

    public Integer getRefreshidle() {
        return refreshidle;
    }

    public void setRefreshidle(Integer value) {
        refreshidle = value;
    }

    public int getRefreshfull() {
        return refreshfull;
    }

    public void setRefreshfull(int value) {
        refreshfull = value;
    }

}
