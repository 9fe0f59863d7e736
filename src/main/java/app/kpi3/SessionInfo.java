package app.kpi3;

public interface SessionInfo {

    void onFinished();

    void onFailure(ConsumerException error);

    void onEvent(MeasurementEvent event);

    Unk__SessionInfo__M_onSuccess onSuccess();

    class Unk__SessionInfo__M_onSuccess implements java.io.Serializable {
    }

}
