package app.kpi3;

import app.message.Message2;

/**
 * The comlink manager: an opened message is handed in, and a callback asks for the messages.
 */
public interface ResultListener7 extends SdkMarker {
    void registerObserver(Message2 message);

    void unregisterCallback(SurveyCallback callback);
}
