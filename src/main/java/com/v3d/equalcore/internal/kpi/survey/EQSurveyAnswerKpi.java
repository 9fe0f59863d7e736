package com.v3d.equalcore.internal.kpi.survey;

public class EQSurveyAnswerKpi {

    private Boolean mFreeText;
    private Integer mAnswerId;
    private String mLabel;
    private Unk__EQSurveyAnswerKpi__Id mId;

    public EQSurveyAnswerKpi() {
    }

    public EQSurveyAnswerKpi(Integer answerId, String label, Boolean freeText) {
        mAnswerId = answerId;
        mLabel = label;
        mFreeText = freeText;
    }

    public Boolean isFreeText() {
        return mFreeText;
    }

    public Integer getAnswerId() {
        return mAnswerId;
    }

    public String getLabel() {
        return mLabel;
    }

    public Unk__EQSurveyAnswerKpi__Id getId() {
        return mId;
    }

    public static class Unk__EQSurveyAnswerKpi__Id implements java.io.Serializable {
    }

}
