package app.kpi3;

import telemetry.EventRecord;
import java.util.List;

/**
 * Paged record source plus start and stop notifications for each record and entity.
 */
public interface KpiCallback {
    List fetchRecords(int offset, int limit);

    void onStart(EventRecord record, Entity entity);

    void onStop(EventRecord record, Entity entity);
}
