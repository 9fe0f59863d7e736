package com.v3d.equalcore.internal.kpi.survey;

import com.v3d.equalcore.external.EQServiceMode;
import answer.AuthToken;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import app.kpi3.FieldEncoder;

import app.provider2.ProtocolType;

import mode.ModeInfo;

/**
 * Survey KPI
 */
@DatabaseTable(tableName = "survey_kpi")
public class EQSurveyKpi implements EQKpiInterface {

    // ------------------------- CONSTANTS ---------------------

    /** Extra - list of answers */
    public static final String EXTRA_ANSWERS_LIST = "answers_list";

    /** Extra - survey infos */
    public static final String EXTRA_SURVEY_INFOS = "survey_infos";

    /** Survey KPI Action intent */
    public static final String SEND_SURVEY_ANSWER = "com.v3d.equalone_light.SEND_SURVEY_ANSWER";

    /////////////////////////////////////////////////////////////////////////////
    // The KPI version number, used in toString() method
    /////////////////////////////////////////////////////////////////////////////
    private static final String KPI_VERSION = "10.0.0";

    /////////////////////////////////////////////////////////////////////////////
    // Identifies the service in the KPI
    /////////////////////////////////////////////////////////////////////////////
    private static final String SERVICE_NAME = "S";

    /**
     * The object is put into a Bundle with putSerializable, so changing this value makes earlier
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    // ------------------------- ATTRIBUTES ---------------------


    /** The unique Id for ORMLite */
    @DatabaseField(columnName = "survey_id", generatedId = true)
    private int mId;

    private String mServicesInOcm;

    /** The survey Id */
    @DatabaseField(columnName = "survey_idsurvey")
    private Integer mSurveyId = null;

    @DatabaseField(columnName = "survey_id_ticket")
    private String mIdTicket = null;

    /** The scenario ID */
    @DatabaseField(columnName = "survey_scenario_id")
    private Long mScenarioId = null;

    /** The dqaId for the DQA */
    @DatabaseField(columnName = "survey_dqaid")
    private String mDqaId = null;

    /** The service used when Kpi was created */
    @DatabaseField(columnName = "survey_service")
    private ProtocolType mService = null;

    /** Service mode used to perform survey */
    @DatabaseField(columnName = "survey_service_mode", dataType = DataType.ENUM_INTEGER)
    private EQServiceMode mServiceMode = null;

    /**
     * Keys are question numbers. getQuestionAnswers and toString read keys 0 to size-1, so numbers
     * must start at 0 with no gaps.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, EQSurveyQuestionKpi> mQuestionsResponses = new HashMap<Integer, EQSurveyQuestionKpi>();

    /**
     * Return current KPI version
     * @return The Kpi version
     */
    public String getKpiVersion()
    {
        return KPI_VERSION;
    }

    /**
     * Return the current Service Name
     * @return The service name
     */
    public String getServiceName(){

        return SERVICE_NAME;

    }


    @Override
    public String formatKpi() {
        // Returns the ';'-separated survey line built by toString.
        return toString();
    }

    public String getLabel() {
        // Always empty for this KPI.
        return "";
    }

    @Override
    public Bundle generateBundle() {

        Bundle bundle = new Bundle();
        // The whole object, including the question map, goes under "DATA". Every reachable field
        // must be serializable.
        bundle.putSerializable("DATA", this);
        return bundle;
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Survey Constructor
     * @param service The service
     * @param serviceMode The service mode used to perform the test
     * @param surveyId The surveyID
     * @param scenarioId The scenario Id
     * @param dqaId The dqAId needed for the DQA
     */
    public EQSurveyKpi(ProtocolType service, EQServiceMode serviceMode, int surveyId, long scenarioId, String dqaId) {
        mServiceMode = null;
        mService = service;
        mServiceMode = serviceMode;
        mDqaId = dqaId;
        mSurveyId = surveyId;
        mScenarioId = scenarioId;
    }

    public EQSurveyKpi() {
        mServiceMode = null;
    }


    /**
     * Add a question result in this kpi survey
     * @param numberQuestion The number of question
     * @param question The question kpi result
     */
    public void addQuestionsResponses(int numberQuestion, EQSurveyQuestionKpi question) {
        // A second call with the same number replaces the earlier answer and keeps the map size
        // the same.
        mQuestionsResponses.put(numberQuestion, question);
    }

    /**
     * Get the answers of all questions
     * @return ArrayList of AuthToken
     */
    public ArrayList<AuthToken> getQuestionAnswers() {

        ArrayList<AuthToken> authTokens = new ArrayList<AuthToken>();
        // Reads by index, not by key. With keys {0, 2}, size is 2 and the result is [question 0,
        // null].
        for (int i = 0; i < mQuestionsResponses.size(); i++) {
            authTokens.add(mQuestionsResponses.get(i));
        }
        return authTokens;
    }

    /**
     * Returns the surveyID
     * @return The surveyID
     */
    public Integer getSurveyId() {

        // An unset survey id is reported as 0.
        if (mSurveyId != null) {
            return mSurveyId;
        }
        return 0;
    }

    /**
     * Returns the ticket Id
     * @return THe ticket Id
     */
    public String getIdTicket() {

        if (mIdTicket != null) {
            return mIdTicket;
        }
        // An unset ticket id is reported as "0".
        return String.valueOf(0);
    }

    /**
     * Set the id survey
     * @param surveyId Survey Id
     */
    public void setSurveyId(int surveyId) {
        this.mSurveyId = surveyId;
    }


    @Override
    public String toString() {

        final String SEPARATOR = ";";

        // Output: dqaId;scenarioId/1000;version;S;timezone;mode code;service name;surveyId; then
        // the question entries.
        StringBuilder surveyFormattedData = new StringBuilder(1);

        // Uses the raw fields, not the getters, so unset values are not replaced by "0" here.
        surveyFormattedData.append(FieldEncoder.toFieldString(mDqaId)).append(SEPARATOR);
        // Integer division, e.g. 1234567 becomes 1234. An unset mScenarioId is a null Long, and
        // unboxing it throws NullPointerException.
        surveyFormattedData.append(FieldEncoder.toFieldString(mScenarioId / 1000)).append(SEPARATOR);
        surveyFormattedData.append(FieldEncoder.toFieldString(KPI_VERSION)).append(SEPARATOR);
        surveyFormattedData.append(FieldEncoder.toFieldString(SERVICE_NAME)).append(SEPARATOR);
        // The device time zone is read when the line is formatted, not when the KPI is created.
        surveyFormattedData.append(FieldEncoder.toFieldString(TimeZone.getDefault().getID())).append(SEPARATOR);
        surveyFormattedData.append(FieldEncoder.toFieldString(ModeInfo.forManagementMode(mServiceMode).getCode())).append(SEPARATOR);
        surveyFormattedData.append(FieldEncoder.toFieldString(ModeInfo.forProtocolType(mService).getName())).append(SEPARATOR);
        surveyFormattedData.append(FieldEncoder.toFieldString(mSurveyId)).append(SEPARATOR);


        // Iterate through questions response
        for (int lIndex = 0; lIndex < mQuestionsResponses.size(); lIndex++) {

            // Each entry is q<questionId>;r<answerId>. Free-text answers add [<label>]. Every
            // question needs a non-null answer.
            if (mQuestionsResponses.get(lIndex).getSurveyAnswer().isFreeText()) {
                //We add the "r" to handle question free text
                surveyFormattedData.append("q").append(FieldEncoder.toFieldString(mQuestionsResponses.get(lIndex).getQuestionId())).append(SEPARATOR + "r").append(FieldEncoder.toFieldString(mQuestionsResponses.get(lIndex).getSurveyAnswer().getAnswerId())).append("[").append(FieldEncoder.toFieldString(mQuestionsResponses.get(lIndex).getSurveyAnswer().getLabel())).append("]");
            }
            else {
                surveyFormattedData.append("q").append(FieldEncoder.toFieldString(mQuestionsResponses.get(lIndex).getQuestionId())).append(SEPARATOR + "r").append(FieldEncoder.toFieldString(mQuestionsResponses.get(lIndex).getSurveyAnswer().getAnswerId()));
            }

            // Add separator except if last question
            if (lIndex < mQuestionsResponses.size()-1) {
                // No separator follows the last question. With no questions the line still ends
                // with the ';' after surveyId.
                surveyFormattedData.append(SEPARATOR);
            }


        }

        return surveyFormattedData.toString();

    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public ProtocolType getService() {
        return mService;
    }

    public void setService(ProtocolType mService) {
        this.mService = mService;
    }

    public EQServiceMode getServiceMode() {
        return mServiceMode;
    }

    public void setServiceMode(EQServiceMode mServiceMode) {
        this.mServiceMode = mServiceMode;
    }

    public void setServicesInOcm(String servicesInOcm) {
        mServicesInOcm = servicesInOcm;
    }
    public String getProtoServicesInOcm() {
        return mServicesInOcm;
    }

    public void setIdTicket(String idTicket) {
        mIdTicket = idTicket;
    }

    public String getDqaId() {
        if (mDqaId != null) {
            return this.mDqaId;
        }
        // An unset dqaId is reported as "0". toString still writes the raw field.
        return String.valueOf(0);
    }

    public void setDqaId(String mDqaId) {
        this.mDqaId = mDqaId;
    }

    public Long getScenarioId() {

        if (mScenarioId != null) {
            return mScenarioId;
        }
        // An unset scenario id is reported as 0.
        return 0L;
    }

    public void setScenarioId(long mScenarioId) {
        this.mScenarioId = mScenarioId;
    }

    /**
     * Returns the live map, so changes made by the caller alter this KPI's output.
     */
    public HashMap<Integer, EQSurveyQuestionKpi> getQuestionsResponses() {
        return mQuestionsResponses;
    }

    public void setQuestionsResponses(HashMap<Integer, EQSurveyQuestionKpi> questionsResponses) {
        // The new map must follow the same 0-based, gap-free key rule. A null map makes
        // getQuestionAnswers and toString throw.
        this.mQuestionsResponses = questionsResponses;
    }
}
