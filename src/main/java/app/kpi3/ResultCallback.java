/*
 * Listener that receives measurement results either one event at a time or as a batch list.
 */
package app.kpi3;

import java.util.ArrayList;

public interface ResultCallback {

    void onResult(final MeasurementEvent event);

    void onResults(final ArrayList list);
}
