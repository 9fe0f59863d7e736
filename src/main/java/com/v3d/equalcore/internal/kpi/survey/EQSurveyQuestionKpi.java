/*
 * Holds one answered survey question as an ORMLite row, with its answer kept as a serialized
 * foreign field. Getters that read the question id, label or ticket id return 0 or "0" instead of
 * null, while getQuestionLabel returns the raw label. The answer is read for the id and label in
 * toString and for getAnswerLabel and isFreeText, so those calls need an answer to be set.
 */
package com.v3d.equalcore.internal.kpi.survey;

import answer.AuthToken;

import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import app.kpi3.FieldEncoder;

/**
 * Kpi survey for a question
 */
@DatabaseTable(tableName = "survey_question")
public class EQSurveyQuestionKpi implements EQKpiInterface, AuthToken {

    private static final long serialVersionUID = 1L;

    // ------------------------- ATTRIBUTES -------------------//
    /** Id for ORM Lite */
    @DatabaseField(columnName = "survey_question_idbase", generatedId = true)
    private int mIdBase;

    /** The identifier for the question */
    @DatabaseField(columnName = "survey_question_id")
    private Integer mQuestionId = null;

    /** The question label */
    @DatabaseField(columnName = "survey_question_label")
    private String mLabel = null;

    /** the ticket Id */
    @DatabaseField(columnName = "survey_question_id_ticket")
    private String mIdTicket = null;

    /** Answer for the question */
    @DatabaseField(columnName = "survey_question_answer", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, dataType = DataType.SERIALIZABLE)
    private EQSurveyAnswerKpi mSurveyAnswer;

    // Constructors
    public EQSurveyQuestionKpi(int idQuestion, String labelQuestion, EQSurveyAnswerKpi answerKpi) {

        // The question id is boxed into an Integer. The answer object is kept by reference.
        mQuestionId = idQuestion;
        mLabel = labelQuestion;
        mSurveyAnswer = answerKpi;
    }

    // ORM Lite constructor
    public EQSurveyQuestionKpi() {}

    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * Returns "0" when no label is set; use getQuestionLabel to tell a missing label from a real
     * one.
     */
    public String getLabel() {
        if (mLabel != null) {
            return mLabel;
        }
        return String.valueOf(0);
    }

    @Override
    public Bundle generateBundle() {

        Bundle bundle = new Bundle();
        // The object itself goes under "DATA" through Java serialization, including the answer it
        // references.
        bundle.putSerializable("DATA", this);
        return bundle;
    }

    @Override
    public int getId() {
        // This is the ORMLite generated row id, not the question id.
        return mIdBase;
    }

    public void setId(int id) {
        // Writes the question id read by getQuestionId; the generated row id returned by getId
        // stays unchanged.
        this.mQuestionId = id;
    }

    public Integer getQuestionId() {
        if (mQuestionId != null) {
            // For example, a question built with id 4 returns 4, and one created through the
            // no-argument constructor returns 0.
            return mQuestionId;
        }
        return 0;
    }

    public String getQuestionLabel() {
        return mLabel;
    }

    public String getAnswerLabel() {
        return mSurveyAnswer.getLabel();
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    /**
     * Builds a debug string such as "[Id question =4, label question =..., ID answer=..., label
     * answer=...]", with each value passed through FieldEncoder.
     */
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("[");
        strBuilder.append("Id question =");
        strBuilder.append(FieldEncoder.toFieldString(mQuestionId));
        strBuilder.append(", label question =");
        strBuilder.append(FieldEncoder.toFieldString(mLabel));
        strBuilder.append(", ID answer=");
        // The answer's id and label are read from the linked answer object, not from fields of
        // this question.
        strBuilder.append(FieldEncoder.toFieldString(mSurveyAnswer.getId()));
        strBuilder.append(", label answer=");
        strBuilder.append(FieldEncoder.toFieldString(mSurveyAnswer.getLabel()));
        strBuilder.append("]");
        return strBuilder.toString();
    }

    public EQSurveyAnswerKpi getSurveyAnswer() {
        return mSurveyAnswer;
    }

    public void setSurveyAnswer(EQSurveyAnswerKpi answerKpi) {
        this.mSurveyAnswer = answerKpi;
    }

    public String getIdTicket() {

        if(mIdTicket != null) {
            return mIdTicket;
        }
        return String.valueOf(0);
    }

    public void setIdTicket(String idTicket) {
        mIdTicket = idTicket;
    }

    /**
     * Return if the question is a question free text
     * @return boolean
     */
    public boolean isFreeText() {
        // Delegates to the linked answer, so the free-text flag lives on the answer, not on the
        // question.
        return mSurveyAnswer.isFreeText();
    }
}
