/*
 * Contract for fetching stored records page by page, and for start and stop notifications reported
 * through a result callback.
 */
package app.kpi3;

import java.util.List;

public interface KpiCallback {
    List fetchRecords(int offset, int limit);

    void onStart(DateFilter record, DataCube.ResultCallback callback);

    void onStop(DateFilter record, DataCube.ResultCallback callback);
}
