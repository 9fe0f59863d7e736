package com.v3d.equalcore.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("freetext")
    private Boolean freetext;
    @Expose
    @SerializedName("nextquestionid")
    private Integer nextquestionid;
    @Expose
    @SerializedName("freesize")
    private Integer freesize;
    @Expose
    @SerializedName("exitmessage")
    private String exitmessage;

    public Answer() {
    }

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Boolean isFreetext() {
        return freetext;
    }

    public Integer getNextquestionid() {
        return nextquestionid;
    }

    public Integer getFreeSize() {
        return freesize;
    }

    public String getExitMessage() {
        return exitmessage;
    }

}
