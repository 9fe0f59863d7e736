package common;

import com.v3d.equalcore.external.manager.survey.EQSurvey;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

public interface SurveyHandler {

    void start();

    void stop(EQKpiEvents evtCollected);

    void send(EQSurvey surveyWorker, String servicesInOcm) throws EQFunctionalException, EQTechnicalException;

    String getName();

}
