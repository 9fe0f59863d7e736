package com.v3d.equalcore.internal.configuration.server.model.tbm;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.Timer;

/**
 * All configuration parameters for tbm service.
 * 
 */
public class Service {

    /**
     * Name of the service.
     */
    @Expose
    @SerializedName("kpiservicename")
    private String kpiservicename;

    /**
     * version number of TBM.
     */
    @Expose
    @SerializedName("kpiversion")
    private String kpiversion;

    /**
     * Mode of the service.
     */
    @Expose
    @SerializedName("mode")
    private int mode;

    /**
     * Gps parameters.
     */
    @Expose
    @SerializedName("gps")
    private Gps gps = new Gps();

    /**
     * Timer parameters.
     */
    @Expose
    @SerializedName("timer")
    private Timer timer = new Timer();

    /**
     * @return Gps
     */
    public Gps getGps() {
        // Starts as a new Gps instance, and this class has no setter to replace it.
        return gps;
    }

    /**
     * 
     * @return name of the service.
     */
    public String getKpiservicename() {
        // Null when the name was never set.
        return kpiservicename;
    }

    /**
     * 
     * @return version of the TBM service.
     */
    public String getKpiversion() {
        return kpiversion;
    }

    /**
     * 
     * @return mode of the service.
     */
    public int getMode() {
        // 0 when the mode was never set.
        return mode;
    }

    /**
     * @return Timer
     */
    public Timer getTimer() {
        // Starts as a new Timer instance, and this class has no setter to replace it.
        return timer;
    }

}
