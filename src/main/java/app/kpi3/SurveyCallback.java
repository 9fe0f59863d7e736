package app.kpi3;

import java.util.List;

public interface SurveyCallback {

    void onSurveysReady(List list);

    void onSurveyFailed(MeasurementEvent event);

    void onConsumerFailed(ConsumerException exception);

    void clearSurveys();

}
