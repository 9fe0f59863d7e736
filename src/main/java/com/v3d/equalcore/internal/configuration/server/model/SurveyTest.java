package com.v3d.equalcore.internal.configuration.server.model;

public class SurveyTest {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("status")
    private Unk__SurveyTest__Status status;

    public SurveyTest() {
    }

    public Integer getId() {
        return id;
    }

    public Unk__SurveyTest__Status getStatus() {
        return status;
    }

    public static class Unk__SurveyTest__Status implements java.io.Serializable {
    }

}
