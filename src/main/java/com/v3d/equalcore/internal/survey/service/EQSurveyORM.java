package com.v3d.equalcore.internal.survey.service;

import app.provider2.ProtocolType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQServiceMode;

/**
 * A survey shown to the user, stored until it is answered, cancelled or timed out: the service and
 * mode that asked for it, its scenario, its configuration id and the provider that consumes it.
 */
@DatabaseTable(tableName = "survey")
public class EQSurveyORM {

    @DatabaseField(columnName = "survey_id_base", generatedId = true)
    private Integer mId;

    @DatabaseField(columnName = "survey_request_code")
    private Integer mRequestCode;

    @DatabaseField(columnName = "survey_id")
    private Integer mSurveyId;

    @DatabaseField(columnName = "survey_scenario_id")
    private Long mScenarioId;

    @DatabaseField(columnName = "survey_service_mode")
    private EQServiceMode mServiceMode;

    @DatabaseField(columnName = "survey_provider_name")
    private String mProviderName;

    @DatabaseField(columnName = "survey_service")
    private ProtocolType mService;

    // ORM Lite constructor
    public EQSurveyORM() {
    }

    public EQSurveyORM(ProtocolType service, EQServiceMode mode, Long scenarioId, int surveyId, String providerName) {
        mService = service;
        mServiceMode = mode;
        mScenarioId = scenarioId;
        mSurveyId = surveyId;
        mProviderName = providerName;
    }

    public Integer getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(Integer requestCode) {
        mRequestCode = requestCode;
    }

    public Integer getSurveyId() {
        return mSurveyId;
    }

    public Integer getId() {
        return mId;
    }

    public Long getScenarioId() {
        return mScenarioId;
    }

    public EQServiceMode getServiceMode() {
        return mServiceMode;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public ProtocolType getService() {
        return mService;
    }
}
