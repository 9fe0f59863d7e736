package app.survey;

import app.survey2.SurveyWorker;
import com.v3d.equalcore.internal.survey.service.EQSurveyORM;

public interface SurveyProvider {

    void onReceiveSurvey2(SurveyWorker worker, EQSurveyORM kpi, int clientIds);

    void onReceiveSurvey4(SurveyWorker surveyWorker, EQSurveyORM surveyORM, int i);

}
