package com.v3d.equalcore.internal.configuration.server.model.tbm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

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
