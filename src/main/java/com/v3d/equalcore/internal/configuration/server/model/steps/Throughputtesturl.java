package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import technology.ProtoTechnologyBearer;

/**
 * The HTTP throughput server of one bearer in a throughput step: bearer and direction are ordinals
 * of ProtoTechnologyBearer and EQDirection, the size is in kB and the timeout in seconds; mode 0
 * ends the test on the size, 1 on the timeout.
 */
public class Throughputtesturl {

    @Expose
    @SerializedName("bearer")
    private int bearer;
    @Expose
    @SerializedName("direction")
    private int direction;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("pingurl")
    private String pingUrl;
    @Expose
    @SerializedName("size")
    private int size;
    @Expose
    @SerializedName("timeout")
    private int timeout;
    @Expose
    @SerializedName("mode")
    private int mode;
    @Expose
    @SerializedName("sockets")
    private int socketCount;
    @Expose
    @SerializedName("initsockets")
    private int initSocketCount;

    public Throughputtesturl() {
    }

    public ProtoTechnologyBearer getBearer() {
        return ProtoTechnologyBearer.values()[bearer];
    }

    public EQDirection getDirection() {
        return EQDirection.values()[direction];
    }

    public String getUrl() {
        return url;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public int getSize() {
        return size;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMode() {
        return mode;
    }

    public int getSocketCount() {
        return socketCount;
    }

    public int getInitSocketCount() {
        return initSocketCount;
    }

}
