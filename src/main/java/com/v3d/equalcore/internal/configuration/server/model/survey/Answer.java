package com.v3d.equalcore.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("freetext")
    private boolean freetext;
    @Expose
    @SerializedName("nextquestionid")
    private int nextquestionid;
    @Expose
    @SerializedName("freesize")
    private int freesize;
    @Expose
    @SerializedName("exitmessage")
    private String exitmessage;

    public Answer() {
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFreetext() {
        return freetext;
    }

    public int getNextquestionid() {
        return nextquestionid;
    }

    public int getFreeSize() {
        return freesize;
    }

    public String getExitMessage() {
        return exitmessage;
    }

}
