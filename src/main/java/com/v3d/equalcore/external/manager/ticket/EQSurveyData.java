package com.v3d.equalcore.external.manager.ticket;

public class EQSurveyData {


    public EQSurveyData() {
    }

}
