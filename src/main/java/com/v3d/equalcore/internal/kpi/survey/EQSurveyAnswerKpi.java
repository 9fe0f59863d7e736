package com.v3d.equalcore.internal.kpi.survey;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A survey question's answer, the row that its question (EQSurveyQuestionKpi) refers to.
 */
@DatabaseTable(tableName = "survey_answer")
public class EQSurveyAnswerKpi implements java.io.Serializable {

    @DatabaseField(columnName = "survey_answer_free_text")
    private Boolean mFreeText;
    @DatabaseField(columnName = "survey_answer_answer_id")
    private Integer mAnswerId;
    @DatabaseField(columnName = "survey_answer_label")
    private String mLabel;
    @DatabaseField(columnName = "survey_answer_id", generatedId = true)
    private Integer mId;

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

    public Integer getId() {
        return mId;
    }

}
