package app.kpi3;

public interface KpiListener {

    void onMeasurement(RemoteErrors.MeasurementEvent error);

    void onTimestamp(long mills);
}
