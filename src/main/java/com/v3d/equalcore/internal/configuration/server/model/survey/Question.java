package com.v3d.equalcore.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Question {

    @Expose
    @SerializedName("answer")
    private List<Answer> answer;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("id")
    private Integer id;

    public Question() {
    }

    public List<Answer> getAnswer() {
        return answer;
    }

    public String getLabel() {
        return label;
    }

    public Integer getId() {
        return id;
    }

}
