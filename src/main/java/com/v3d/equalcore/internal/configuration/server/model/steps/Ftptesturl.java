package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import technology.ProtoTechnologyBearer;

/**
 * The FTP server of one bearer in an FTP step: bearer and direction are ordinals of
 * ProtoTechnologyBearer and EQDirection, the size is in kB and the timeout in seconds.
 */
public class Ftptesturl {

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
    @SerializedName("login")
    private String login;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("size")
    private int size;
    @Expose
    @SerializedName("timeout")
    private int timeout;

    public Ftptesturl() {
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

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public int getSize() {
        return size;
    }

    public int getTimeout() {
        return timeout;
    }

}
