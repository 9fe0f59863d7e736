/*
 * Answers each result request with a freshly collected KPI record, formatted as CSV and reported
 * with status 200 and this reporter as source.
 */
package app.kpi3;

public class KpiReporter implements ResultListener6 {

    private final KpiCollector collector;
    private final ResultCsvFormatter encoder;

    public KpiReporter(KpiProviderHost2 registry) {
        this.collector = new KpiCollector(registry);
        this.encoder = new ResultCsvFormatter();
    }
    @Override
    public void onResult(StatusCallback callback) {

        KpiRecord record = collector.collectKpis();

        callback.onStatus(this, 200, encoder.format(record));



    }
}
