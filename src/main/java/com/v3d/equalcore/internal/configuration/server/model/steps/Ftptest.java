package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Ftptest extends Step {

    @Expose
    @SerializedName("ftptesturl")
    private ArrayList<Ftptesturl> ftptesturl;

    public Ftptest() {
    }

    public ArrayList<Ftptesturl> getFtptesturl() {
        return ftptesturl;
    }

    public void setFtptesturl(ArrayList<Ftptesturl> value) {
        ftptesturl = value;
    }

}
