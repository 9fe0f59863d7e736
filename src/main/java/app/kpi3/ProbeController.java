/*
 * Contract for a probe with start and stop, configuration, state, readiness and timestamp queries,
 * and result listeners.
 */
package app.kpi3;

import app.error.SurveyException;
public interface ProbeController extends SdkMarker {

	void start();
	
	void stop();
	
	void configure(SessionInfo info);

	int getState();

	long getTimestamp() throws SurveyException;
	
	boolean isReady();

	void onResult(MeasurementListener measurementListener);
}
