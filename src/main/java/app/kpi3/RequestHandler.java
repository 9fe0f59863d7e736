/*
 * Contract for handling a survey request from its type and string data.
 */
package app.kpi3;

import app.survey.SurveyParcelable;

public interface RequestHandler extends SdkMarker {

    void handleRequest(SurveyParcelable type, String data) throws ConsumerException, MeasurementEvent;
}
