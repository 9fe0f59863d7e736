package com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage;

public class ApplicationParams {

    @Expose
    @SerializedName("monitoredapplication")
    private List<MonitoredApplication> monitoredapplication;
    @Expose
    @SerializedName("refreshidle")
    private Integer refreshidle;
    @Expose
    @SerializedName("refreshfull")
    private Unk__ApplicationParams__Refreshfull refreshfull;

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

    public Unk__ApplicationParams__Refreshfull getRefreshfull() {
        return refreshfull;
    }

    public static class Unk__ApplicationParams__Refreshfull implements java.io.Serializable {
    }

}
