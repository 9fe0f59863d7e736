package com.v3d.equalcore.internal.configuration.server.model.tbm;

public class TimeBasedMonitoring {

    @Expose
    @SerializedName("service")
    private ArrayList<Service> service;

    public TimeBasedMonitoring() {
    }

    public ArrayList<Service> getService() {
        return service;
    }

    public void setService(ArrayList<Service> value) {
        service = value;
    }

}
