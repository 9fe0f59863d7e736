package app.kpi3;

public class MeasurementEvent {

    private String mMessage;

    public MeasurementEvent() {
    }

    public String getMessage() {
        return mMessage;
    }

}
