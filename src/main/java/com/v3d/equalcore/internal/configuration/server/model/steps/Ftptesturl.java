package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ftptesturl {

    @Expose
    @SerializedName("bearer")
    private int bearer;
    @Expose
    @SerializedName("direction")
    private int direction;

    public Ftptesturl() {
    }

    public int getBearer() {
        return bearer;
    }

    public int getDirection() {
        return direction;
    }

}
