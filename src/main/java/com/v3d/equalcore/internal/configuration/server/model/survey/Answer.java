package com.v3d.equalcore.internal.configuration.server.model.survey;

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
    private Unk__Answer__FreeSize freesize;
    @Expose
    @SerializedName("exitmessage")
    private Unk__Answer__ExitMessage exitmessage;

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

    public Unk__Answer__FreeSize getFreeSize() {
        return freesize;
    }

    public Unk__Answer__ExitMessage getExitMessage() {
        return exitmessage;
    }

    public static class Unk__Answer__FreeSize implements java.io.Serializable {
    }

    public static class Unk__Answer__ExitMessage implements java.io.Serializable {
    }

}
