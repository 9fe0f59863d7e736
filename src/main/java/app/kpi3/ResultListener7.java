package app.kpi3;

/**
 * Registration takes a SurveyCallback, but unregistration takes a SurveyListener.
 */
public interface ResultListener7 extends SdkMarker {
    void registerObserver(SurveyCallback callback);

    void unregisterCallback(SurveyListener listener);
}
