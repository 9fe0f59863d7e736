/*
 * Copies the values of one finished Shooter test from a ParameterMap of named fields into a
 * ShooterKpiPart. Most fields are read by a fixed key with a typed getter and passed straight to
 * the matching setter. Throughput, the retransmission percent and the score are converted or
 * rounded first. conf decides whether the source IP:port is copied, and geoipUtilsEnabled decides
 * whether the GeoIP fields are. taskConfig2 feeds the result URL and the fifteen custom strings.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

import app.codec.Decoder;
import app.dispatch.IdentifierType;

public class ShooterKpiPopulator extends Decoder implements KpiColumns2 {

    /**
     * Fill a KPI Shooter
     *
     * @param kpiPart     KPI part fill by the KPI generator, {@link ShooterKpiPart}
     * @param params      A map contained data for the different properties of the KPI
     * @param taskConfig2 Configuration of the test
     */
    @Override
    public void populatePart(ShooterKpiPart kpiPart, ParameterMap params, TaskConfig2 taskConfig2,
                  AlarmScheduler conf, boolean geoipUtilsEnabled) {

        // SID and test type are read once because they go both into their own fields and into
        // buildUrlResult below.
        final String sid = params.getString("DA_SID");
        final String test = params.getString("TEST");

        // Custom fields
        kpiPart.setDateMscore(params.getString("DATE"));

        // Fill common parts
        kpiPart.setSid(sid);
        kpiPart.setTypeTest(test);
        kpiPart.setVolume(params.getLong("VOLUME_B"));
        kpiPart.setIpPortDestination(params.getString("IP_DST:PORT_DST"));
        kpiPart.setTcpCongestion(params.getString("TCP_CONG"));
        kpiPart.setTimeElapsed(params.getLong("TIME_ELAPSED_MS"));
        // THROUGHPUT_KBPS comes back as an Integer that can be null, as the check shows. Unboxing
        // null would throw NullPointerException, so when the key is absent the setter is skipped
        // and the part keeps whatever throughput it had.
        Integer throughput = params.getInteger("THROUGHPUT_KBPS");
        if (throughput != null) kpiPart.setThroughput((double) throughput);
        // Counters whose keys start with # are read as Integer, like segments out,
        // acknowledgements in and the three retransmission counts.
        kpiPart.setSegmentsOut(params.getInteger("#SEG"));
        kpiPart.setAcknowledgementsIn(params.getInteger("#ACK"));
        kpiPart.setRetransmitted(params.getInteger("#RETRANS"));
        kpiPart.setRetransmittedSack(params.getInteger("#RETRANS_SACK"));
        kpiPart.setRetransmittedRto(params.getInteger("#RETRANS_RTO"));
        kpiPart.setUserAgent(params.getString("USER_AGENT"));
        // The result URL is not read from the map; it is built from the SID, the test type and the
        // task configuration.
        kpiPart.setUrlResult(buildUrlResult(sid, test, taskConfig2));
        kpiPart.setTcpOptions(params.getString("TCP_OPTIONS"));
        kpiPart.setInitialReceiverWindowSize(params.getLong("INIT_RWIN_B"));
        kpiPart.setMaximumReceiverWindowSize(params.getLong("MAX_RWIN_B"));
        kpiPart.setNumberRtt(params.getInteger("NB_RTT"));
        // RTT and jitter minimum, average and maximum are read as Long, in the milliseconds that
        // each key's _MS suffix names.
        kpiPart.setRttMinimum(params.getLong("RTT_MIN_MS"));
        kpiPart.setRttAverage(params.getLong("RTT_AVG_MS"));
        kpiPart.setRttMaximum(params.getLong("RTT_MAX_MS"));
        kpiPart.setJitterMinimum(params.getLong("JITTER_MIN_MS"));
        kpiPart.setJitterAverage(params.getLong("JITTER_AVG_MS"));
        kpiPart.setJitterMaximum(params.getLong("JITTER_MAX_MS"));
        kpiPart.setNumberSyn(params.getInteger("NB_SYN"));
        kpiPart.setNumberSynAck(params.getInteger("NB_SYNACK"));
        // The five root-cause shares are read as Double and set unchanged, unlike RETRANS_PERCENT
        // further down, which is rounded.
        kpiPart.setRootCauseAnalysisRwinPercent(params.getDouble("RCA_RWIN_PERCENT"));
        kpiPart.setRootCauseAnalysisCongestionPercent(params.getDouble("RCA_CONGESTION_PERCENT"));
        kpiPart.setRootCauseAnalysisStallPercent(params.getDouble("RCA_STALL_PERCENT"));
        kpiPart.setRootCauseAnalysisRetransPercent(params.getDouble("RCA_RETRANS_PERCENT"));
        kpiPart.setRootCauseAnalysisCwndPercent(params.getDouble("RCA_CWND_PERCENT"));

        // Fill common parts
        kpiPart.setTargetRtt(params.getLong("TARGET_RTT_MS"));
        // Percentiles come in triples (10th, 50th, 90th) per metric. Throughput is read as Double
        // and RTT, Rwin, Bif and Interack as Long, each in the unit its key suffix names.
        kpiPart.setAchievableThroughput(params.getDouble("ACHIEVABLE_THROUGHPUT_KBPS"));
        kpiPart.setPercentile10Throughput(params.getDouble("PERCENTILE10_THROUGHPUT_KBPS"));
        kpiPart.setPercentile50Throughput(params.getDouble("PERCENTILE50_THROUGHPUT_KBPS"));
        kpiPart.setPercentile90Throughput(params.getDouble("PERCENTILE90_THROUGHPUT_KBPS"));
        kpiPart.setPercentile10Rtt(params.getLong("PERCENTILE10_RTT_MS"));
        kpiPart.setPercentile50Rtt(params.getLong("PERCENTILE50_RTT_MS"));
        kpiPart.setPercentile90Rtt(params.getLong("PERCENTILE90_RTT_MS"));
        kpiPart.setPercentile10Rwin(params.getLong("PERCENTILE10_RWIN_B"));
        kpiPart.setPercentile50Rwin(params.getLong("PERCENTILE50_RWIN_B"));
        kpiPart.setPercentile90Rwin(params.getLong("PERCENTILE90_RWIN_B"));
        kpiPart.setPercentile10Bif(params.getLong("PERCENTILE10_BIF_B"));
        kpiPart.setPercentile50Bif(params.getLong("PERCENTILE50_BIF_B"));
        kpiPart.setPercentile90Bif(params.getLong("PERCENTILE90_BIF_B"));
        kpiPart.setPercentile10Interack(params.getLong("PERCENTILE10_INTERACK_MS"));
        kpiPart.setPercentile50Interack(params.getLong("PERCENTILE50_INTERACK_MS"));
        kpiPart.setPercentile90Interack(params.getLong("PERCENTILE90_INTERACK_MS"));

        // Process and host figures follow: thread count and id, memory, CPU and network load, test
        // count, the WD and VAR percents, the mScore version and two TCP state codes.
        kpiPart.setThreadsNumber(params.getInteger("#THREADS"));
        kpiPart.setThreadId(params.getLong("TID"));
        kpiPart.setMemoryLoadPercent(params.getDouble("MEM_PERCENT"));
        kpiPart.setCpuLoadPercent(params.getDouble("CPU_PERCENT"));
        kpiPart.setNetThroughputRx(params.getDouble("NET_THROUGHPUT_RX_KBPS"));
        kpiPart.setNetThroughputTx(params.getDouble("NET_THROUGHPUT_TX_KBPS"));
        kpiPart.setNumberTests(params.getInteger("#TESTS"));
        kpiPart.setWorkingDirectory(params.getDouble("WD_PERCENT"));
        kpiPart.setVarDirectory(params.getDouble("VAR_PERCENT"));
        kpiPart.setMscoreVersion(params.getInteger("MSCORE_VERSION"));
        kpiPart.setTcpState(params.getInteger("TCP_STATE"));
        kpiPart.setTcpCaState(params.getInteger("TCP_CA_STATE"));
        kpiPart.setRcaCause1(params.getString("RCA_CAUSE_1"));
        kpiPart.setRcaCause2(params.getString("RCA_CAUSE_2"));
        kpiPart.setRcaCause3(params.getString("RCA_CAUSE_3"));
        // The only value passed through roundValue, with 5 as its second argument; the other
        // percent fields are set as read.
        kpiPart.setRetransmittedPercent(roundValue(params.getDouble("RETRANS_PERCENT"), 5));
        // Burst byte percentiles are read as Integer: upload has both sent and received triples,
        // download only a sent triple.
        kpiPart.setPercentile10BurstUploadSentBytes(params.getInteger("PERCENTILE10_BURSTUL_SNT_B"));
        kpiPart.setPercentile50BurstUploadSentBytes(params.getInteger("PERCENTILE50_BURSTUL_SNT_B"));
        kpiPart.setPercentile90BurstUploadSentBytes(params.getInteger("PERCENTILE90_BURSTUL_SNT_B"));
        kpiPart.setPercentile10BurstUploadReceivedBytes(params.getInteger("PERCENTILE10_BURSTUL_RCV_B"));
        kpiPart.setPercentile50BurstUploadReceivedBytes(params.getInteger("PERCENTILE50_BURSTUL_RCV_B"));
        kpiPart.setPercentile90BurstUploadReceivedBytes(params.getInteger("PERCENTILE90_BURSTUL_RCV_B"));
        kpiPart.setPercentile10BurstDownloadSentBytes(params.getInteger("PERCENTILE10_BURSTDL_SNT_B"));
        kpiPart.setPercentile50BurstDownloadSentBytes(params.getInteger("PERCENTILE50_BURSTDL_SNT_B"));
        kpiPart.setPercentile90BurstDownloadSentBytes(params.getInteger("PERCENTILE90_BURSTDL_SNT_B"));
        kpiPart.setJitterBufferUnderun(params.getInteger("#JITTER_BUFFER_UNDERRUN"));
        kpiPart.setJitterBufferOverflow(params.getInteger("#JITTER_BUFFER_OVERFLOW"));
        kpiPart.setProcessIdentifier(params.getInteger("PID"));

        // Appli-related params
        Float scoreFloat = params.getFloat("SCORE");
        // SCORE is optional. When present, the float goes through convertScore and then roundScore
        // with 2 before it is set. When absent, the mean opinion score is set to null, which
        // replaces any earlier value.
        kpiPart.setMeanOpinionScore(scoreFloat != null ? roundScore(convertScore(scoreFloat.floatValue()), 2)
                : null);
        // Source IP:PORT
        if (!conf.isFiltered(IdentifierType.IP_PUBLIC))
            kpiPart.setIpPortSource(params.getString("IP_SRC:PORT_SRC"));
        // Geoip fields
        if (geoipUtilsEnabled) {
            // Read only when geoipUtilsEnabled is true. Otherwise these setters are not called and
            // the part keeps its earlier values, just as the source IP:port above is left
            // untouched when conf filters IP_PUBLIC.
            kpiPart.setGeoIpAs(params.getString("GEOIP_AS"));
            kpiPart.setGeoIpCountry(params.getString("GEOIP_COUNTRY"));
            kpiPart.setGeoIpCity(params.getString("GEOIP_CITY"));
        }

        // Custom params
        kpiPart.setMscoreCustomString1(getCustomField(
                "DA_CUSTOM_FIELD_1", params, taskConfig2));
        // Like the first custom field above, each custom string from 2 to 15 comes from
        // getCustomField with its DA_CUSTOM_FIELD_n key, the params and taskConfig2.
        kpiPart.setMscoreCustomString2(getCustomField(
                "DA_CUSTOM_FIELD_2", params, taskConfig2));
        kpiPart.setMscoreCustomString3(getCustomField(
                "DA_CUSTOM_FIELD_3", params, taskConfig2));
        kpiPart.setMscoreCustomString4(getCustomField(
                "DA_CUSTOM_FIELD_4", params, taskConfig2));
        kpiPart.setMscoreCustomString5(getCustomField(
                "DA_CUSTOM_FIELD_5", params, taskConfig2));
        kpiPart.setMscoreCustomString6(getCustomField(
                "DA_CUSTOM_FIELD_6", params, taskConfig2));
        kpiPart.setMscoreCustomString7(getCustomField(
                "DA_CUSTOM_FIELD_7", params, taskConfig2));
        kpiPart.setMscoreCustomString8(getCustomField(
                "DA_CUSTOM_FIELD_8", params, taskConfig2));
        kpiPart.setMscoreCustomString9(getCustomField(
                "DA_CUSTOM_FIELD_9", params, taskConfig2));
        kpiPart.setMscoreCustomString10(getCustomField(
                "DA_CUSTOM_FIELD_10", params, taskConfig2));
        kpiPart.setMscoreCustomString11(getCustomField(
                "DA_CUSTOM_FIELD_11", params, taskConfig2));
        kpiPart.setMscoreCustomString12(getCustomField(
                "DA_CUSTOM_FIELD_12", params, taskConfig2));
        kpiPart.setMscoreCustomString13(getCustomField(
                "DA_CUSTOM_FIELD_13", params, taskConfig2));
        kpiPart.setMscoreCustomString14(getCustomField(
                "DA_CUSTOM_FIELD_14", params, taskConfig2));
        kpiPart.setMscoreCustomString15(getCustomField(
                "DA_CUSTOM_FIELD_15", params, taskConfig2));
    }
}
