/*
 * Serves RAT results from a TbmRatStore through the KpiCallback interface. fetchRecords pages
 * through the stored KPIs by offset and limit and logs what it found. onStart and onStop each pass
 * their date filter, the DATE column name and the caller's callback to the store.
 */
package app.kpi3;

import util.log.Log2;
import java.util.List;

public class RatResultsProvider implements KpiCallback {

    private final TbmRatStore ratSource;

    public RatResultsProvider(TbmRatStore ratSource) {
        this.ratSource = ratSource;
    }

    @Override
    public List fetchRecords(int offset, int limit) {
        List records;

        Log2.debug("V3D-EQ-TBM_RAT", "getData()");
        records = ratSource.loadKpis(offset, limit);
        if (records.size() > 0)
            Log2.info("V3D-EQ-TBM_RAT", "Found RAT results : " + records.toString());

        else {
            Log2.info("V3D-EQ-TBM_RAT", "No Results Found for RAT");
        }
        return records;
    }

    @Override
    public void onStart(DateFilter startFilter, DataCube.ResultCallback callback) {
        ratSource.processWithCallback(startFilter, "DATE", callback);
    }

    @Override
    public void onStop(DateFilter stopFilter, DataCube.ResultCallback resultCallback) {
        ratSource.processInternal(true, stopFilter, "DATE", resultCallback);
    }
}
