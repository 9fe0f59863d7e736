/*
 * Fills a ShooterKpiPart for one transfer test from the test configuration, a TransferSummary and
 * an end status. build sets the configuration fields, session id and time, average throughput and
 * service access time, then either lets a non-empty ParameterMap's decoder fill the part or falls
 * back to the summary's volume. complete later overwrites the end status of an existing part and
 * applies another record to it.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

import app.network.transfer.TransferSummary;

public final class ShooterKpiBuilder implements ReportColumns {
    private final TaskConfig2 config;
    private final AlarmScheduler tracker;
    private final String typeTest;
    private final boolean enabled;
    private final String sessionId;
    private ShooterKpiMapper accumulator;

    /**
     * The record decoder later receives config, tracker and this enabled flag.
     */
    public ShooterKpiBuilder(TaskConfig2 config, String sid, String type, AlarmScheduler handler, boolean enabled) {

        this.sessionId = sid;
        this.config = config;
        this.tracker = handler;
        this.typeTest = type;
        this.enabled = enabled;

        this.accumulator = new ShooterKpiMapper();
    }

    /**
     * Uses an empty session id, a null test type and enabled false, which applyRecord passes on to
     * decoders.
     */
    public ShooterKpiBuilder(TaskConfig2 config, AlarmScheduler handler, boolean enableRecord) {

        this.sessionId = "";
        this.config = config;
        this.tracker = handler;
        this.typeTest = null;
        this.enabled = false;
    }

    /**
     * An empty map is ignored; otherwise the map's own decoder decides which fields of the part it
     * fills.
     */
    private void applyRecord(ShooterKpiPart part, ParameterMap record){
        if (!record.isEmpty()) {
            record.getDecoder().populatePart(part, record, this.config, this.tracker, this.enabled);
        }
    }

    public ShooterKpiPart build(long startTime, long endTime, TransferSummary summary, ErrorInfo term, ParameterMap record) {
        ShooterKpiPart kpiPart = new ShooterKpiPart();

        kpiPart.setTypeTest(typeTest);
        kpiPart.setUrl(config.getLabel());
        kpiPart.setPort(config.getPort());
        kpiPart.setNumberSocketsConfiguration(config.getNbSocket());
        kpiPart.setDirection(config.getDirection().getDataKey());
        kpiPart.setSize(config.getVolume());
        kpiPart.setSid(this.sessionId);
        kpiPart.setSessionTime(endTime);
        kpiPart.setScoreModule(config.getTestId());

        // computeAverage may return null, which is stored as a null average rather than as zero.
        final Float averageThroughput = ThroughputUtils.computeAverage(summary.getTotalBytes(), summary.getJitter());
        kpiPart.setAgentAverageThroughput((averageThroughput != null) ? averageThroughput.doubleValue() : null);

        // The minimum latency is treated as a timestamp here: service access is its offset from
        // startTime, so 1500 with a startTime of 1000 gives 500, while zero or negative values
        // leave the field unset.
        if(summary.getMinLatency() > 0)
            kpiPart.setServiceAccess(summary.getMinLatency() - startTime);

        kpiPart.setThroughputTypeId(config.getDirection().getDataKey());

        // A null record leaves only the summary, so volume is total bytes divided by 1000, e.g.
        // 2500000 gives 2500; a non-null but empty record sets no volume.
        if (record != null) {
            applyRecord(kpiPart, record);
        } else {
            kpiPart.setVolume(summary.getTotalBytes() / 1000);
        }

        // term is dereferenced without a check, so it must not be null here, unlike errorInfo in
        // complete.
        kpiPart.setEndId(term.getCode());
        kpiPart.setTerminaisonCode(term.getMessage());

        return kpiPart;
    }

    public ShooterKpiPart complete(ShooterKpiPart kpiPart, ParameterMap record, ErrorInfo errorInfo) {

        // A null errorInfo keeps the end status that build set.
        if(errorInfo != null) {
            kpiPart.setEndId(errorInfo.getCode());
            kpiPart.setTerminaisonCode(errorInfo.getMessage());
        }

        if (record != null) {
            applyRecord(kpiPart, record);
        }

        return kpiPart;
    }

}
