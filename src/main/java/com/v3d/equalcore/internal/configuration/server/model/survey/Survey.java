package com.v3d.equalcore.internal.configuration.server.model.survey;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Class to handle surveys.
 * 
 */
public class Survey {

    /**
     * Unlike the fields below it carries no annotations, and nothing in this class assigns it, so
     * getDescription returns null unless it is set from outside this class.
     */
    private String mDescription = null;

    /**
     * Id of the survey.
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Label of the survey.
     */
    @Expose
    @SerializedName("label")
    private String label;

    /**
     * Id of the first question.
     */
    @Expose
    @SerializedName("firstquestionid")
    private int firstquestionid;

    /**
     * List of questions contained in the survey.
     */
    @Expose
    @SerializedName("question")
    private ArrayList<Question> question = new ArrayList<>();

    /**
     * -1 is what getTimeOut returns until something assigns it; no method in this class changes
     * it.
     */
    private int mTimeOut = -1;

    /**
     * 
     * @return get the description of the survey.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * 
     * @return get the id of the first question.
     */
    public int getFirstquestionid() {
        // Returns 0 when the id was never set.
        return firstquestionid;
    }

    /**
     * 
     * @return the id of the survey.
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @return the label of the survey.
     */
    public String getLabel() {
        return label;
    }

    /**
     * 
     * @return the list of questions.
     */
    public ArrayList<Question> getQuestion() {
        // Returns the live list, not a copy, so changes made by callers change the survey.
        return question;
    }

    /**
     * 
     * @return the timeout of the survey.
     */
    public int getTimeOut() {
        return mTimeOut;
    }

    /**
     * Set the id of the first question.
     * 
     * @param firstquestionid
     *        Id of the first question.
     */
    public void setFirstquestionid(int firstquestionid) {
        this.firstquestionid = firstquestionid;
    }

    /**
     * Set the id of the survey.
     * 
     * @param id
     *        the id.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Set the label of the survey.
     * 
     * @param label
     *        Label of the survey.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Set the list of questions contained in the survey.
     * 
     * @param question
     *        list of questions.
     */
    public void setQuestion(ArrayList<Question> question) {
        // Stores the given reference as is; passing null replaces the default empty list, and
        // getQuestion then returns null.
        this.question = question;
    }
}
