/*
 * Builds application KPI objects from stored usage statistics. It reads every row dated before the
 * cut-off, merges them with StatsAggregator and keeps only those the ApplicationFilter accepts.
 * Each kept row is then converted into a KPI carrying a SIM part built from its subscriber id,
 * plus the given battery part and network type.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;

import java.util.ArrayList;
import java.util.List;

import util.log.Log2;

public class BatteryStatsCollector {
    private final ApplicationFilter repository;
    private final SimPartResolver mapper;
    private final KpiBuilder converter;
    private final AppStatsDao store;
    private final StatsAggregator aggregator;
    private int maxCount;

    public BatteryStatsCollector(AppStatsDao store, ApplicationFilter repository, SimPartResolver mapper, StatsAggregator aggregator, int maxCount) {
        this.store = store;
        this.converter = new KpiBuilder();
        this.repository = repository;
        this.mapper = mapper;
        this.aggregator = aggregator;
        this.maxCount = maxCount;
    }

    public ArrayList collect(EQBatteryKpiPart homeDownload, int networkTypeOrdinal) {
        // Only the exclusive end bound is set, to truncateToHour of the current time, so no rows
        // at or after that instant are read.
        List<ApplicationStatistics2> rows = store.queryStats(null, DateUtils.truncateToHour(System.currentTimeMillis()), null, null, null, null);
        rows = aggregator.aggregate(rows);
        ArrayList<ApplicationStatistics2> filteredRows = (ArrayList<ApplicationStatistics2>) repository.filter((ArrayList) rows);

        ArrayList ret  = new ArrayList<>();
        for (ApplicationStatistics2 applicationStatistics : filteredRows) {
            Log2.info("V3D-APP-STATS", "Model: " + applicationStatistics);
            ret.add(converter.buildApplicationKpi(applicationStatistics, mapper.buildSimPart(applicationStatistics.getSubscriberId()), homeDownload, networkTypeOrdinal));
        }
        return ret;
    }

}
