package app.kpi3;

import util.log.Log2;

import java.util.List;

/**
 * Serves a DatAggregateTable through the KpiCallback interface. fetchRecords returns the table's
 * aggregated KPIs and logs whether any were found, and onStart and onStop run the table's
 * processing with the "DATE" key.
 */
public class DatDataProvider implements KpiCallback {
    private final DatAggregateTable dataSource;

    public DatDataProvider(DatAggregateTable dataSource) {
        this.dataSource = dataSource;
    }

    @Override // app.kpi3.KpiCallback
    public List fetchRecords(int groupId, int mode) {
        Log2.debug("ACME-EQ-TBM_DAT", "getData()");
        List kpis = this.dataSource.getAggregatedKpis(groupId, mode);
        // The list must be non-null, because a null result from the table throws
        // NullPointerException here before it can be returned.
        if (kpis.size() > 0) {
            Log2.info("ACME-EQ-TBM_DAT", "Found DAT results : " + kpis.toString());
        } else {
            Log2.info("ACME-EQ-TBM_DAT", "No Results Found for DAT");
        }
        return kpis;
    }

    @Override // app.kpi3.KpiCallback
    public void onStart(DateFilter dateFilter, DataCube.ResultCallback processor) {
        this.dataSource.processWithCallback(dateFilter, "DATE", processor);
    }

    @Override // app.kpi3.KpiCallback
    public void onStop(DateFilter visitor, DataCube.ResultCallback resultCallback) {
        // Unlike onStart, which calls processWithCallback, stopping calls processInternal with
        // true as its first argument.
        this.dataSource.processInternal(true, visitor, "DATE", resultCallback);
    }
}
