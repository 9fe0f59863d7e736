package app.kpi3;

import java.util.List;

public interface SurveyCallback {

    void onSurveysReady(List list);

    void onSurveyFailed(RemoteErrors.MeasurementEvent event);

    void onConsumerFailed(RemoteErrors.ConsumerException exception);

    void clearSurveys();

}
