/*
 * Callback contract with one method for a MeasurementEvent and one for a millisecond timestamp.
 */
package app.kpi3;

public interface KpiListener {

    void onMeasurement(MeasurementEvent error);

    void onTimestamp(long mills);
}
