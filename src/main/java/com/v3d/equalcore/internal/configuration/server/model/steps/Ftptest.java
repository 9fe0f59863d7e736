package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Ftptest extends Step {

    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;
    @Expose
    @SerializedName("ftptesturl")
    private ArrayList<Ftptesturl> ftptesturl;

    public Ftptest() {
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

    public void setUseractivity(Boolean value) {
        useractivity = value;
    }

    public ArrayList<Ftptesturl> getFtptesturl() {
        return ftptesturl;
    }

    public void setFtptesturl(ArrayList<Ftptesturl> value) {
        ftptesturl = value;
    }

}
