package app.kpi3;

public interface SessionInfo {

    void onFinished();

    void onFailure(ConsumerException error);

    void onEvent(MeasurementEvent event);

    Unk__SessionInfo__M_onSuccess onSuccess();

    Unk__SessionInfo__M_onError onError(MeasurementEvent a0);

    Unk__SessionInfo__M_onCancelled onCancelled(ConsumerException a0);

    class Unk__SessionInfo__M_onCancelled implements java.io.Serializable {
    }

    class Unk__SessionInfo__M_onError implements java.io.Serializable {
    }

    class Unk__SessionInfo__M_onSuccess implements java.io.Serializable {
    }

}
