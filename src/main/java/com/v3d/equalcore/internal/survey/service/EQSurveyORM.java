package com.v3d.equalcore.internal.survey.service;

import app.provider2.ProtocolType;
import com.v3d.equalcore.external.EQServiceMode;

public class EQSurveyORM {

    private Integer mRequestCode;
    private Integer mSurveyId;
    private Integer mId;
    private Long mScenarioId;
    private EQServiceMode mServiceMode;
    private Unk__EQSurveyORM__ProviderName mProviderName;
    private ProtocolType mService;

    public EQSurveyORM() {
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

    public Unk__EQSurveyORM__ProviderName getProviderName() {
        return mProviderName;
    }

    public ProtocolType getService() {
        return mService;
    }

    public static class Unk__EQSurveyORM__ProviderName implements java.io.Serializable {
    }

}
