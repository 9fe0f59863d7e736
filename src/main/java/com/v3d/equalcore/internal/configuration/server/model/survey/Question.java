package com.v3d.equalcore.internal.configuration.server.model.survey;

public class Question {

    @Expose
    @SerializedName("answer")
    private array or java.lang.Iterable answer;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("id")
    private Integer id;

    public Question() {
    }

    public array or java.lang.Iterable getAnswer() {
        return answer;
    }

    public String getLabel() {
        return label;
    }

    public Integer getId() {
        return id;
    }

}
