/*
 * Fills a shooter KPI part from a flat parameter map of test output, copying each value read under
 * a fixed text key into the matching builder setter. Most values pass through unchanged.
 * Throughput, retransmitted percent and MOS are converted. The result URL and the fifteen custom
 * strings come from helpers that also see the task configuration. The source address is written
 * only when the scheduler filter allows it, and the GeoIP fields only when the publicIp flag is
 * set.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;
import mapping.KpiPartMapper;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

public class ShooterKpiMapper extends KpiPartMapper implements ReportColumns {

	@Override
	public void populatePart(ShooterKpiPart builder, ParameterMap params, TaskConfig2 config, AlarmScheduler scheduler, boolean publicIp) {
		// SID and TEST are read once into locals because buildUrlResult needs them as well as the
		// builder.
		String sid = params.getString("SID");
		String testType = params.getString("TEST");

		// DATE is stored as the raw string from the map, without parsing.
		builder.setDateMscore(params.getString("DATE"));
		builder.setSid(sid);
		builder.setTypeTest(testType);
		builder.setVolume(params.getLong("VOLUME_B"));
		// The destination is read as one combined value under the key IP_DST:PORT_DST, not as
		// separate address and port values.
		builder.setIpPortDestination(params.getString("IP_DST:PORT_DST"));
		builder.setTcpCongestion(params.getString("TCP_CONG"));
		builder.setTimeElapsed(params.getLong("TIME_ELAPSED_MS"));

		// Throughput is the only value here checked for null. When getInteger returns null the
		// setter is skipped, so the builder keeps any throughput it already had. Otherwise the
		// Integer is widened to a double, so 1500 becomes 1500.0.
		Integer throughput = params.getInteger("THROUGHPUT_KBPS");

		if (throughput != null) {
			builder.setThroughput(throughput.doubleValue());
		}

		// Keys starting with # are looked up verbatim, prefix included.
		builder.setSegmentsOut(params.getInteger("#SEG_OUT"));
		builder.setAcknowledgementsIn(params.getInteger("#ACK_IN"));
		builder.setRetransmitted(params.getInteger("#RETRANS"));
		builder.setRetransmittedSack(params.getInteger("#RETRANS_SACK"));
		builder.setRetransmittedRto(params.getInteger("#RETRANS_RTO"));
		builder.setUserAgent(params.getString("USER_AGENT"));
		// The result URL is built from the SID, the test type and the task configuration, not read
		// from the map.
		builder.setUrlResult(buildUrlResult(sid, testType, config));
		builder.setTcpOptions(params.getString("TCP_OPTIONS"));
		builder.setInitialReceiverWindowSize(params.getLong("INIT_RWIN_B"));
		builder.setMaximumReceiverWindowSize(params.getLong("MAX_RWIN_B"));
		builder.setNumberRtt(params.getInteger("NB_RTT"));
		builder.setRttMinimum(params.getLong("RTT_MIN_MS"));
		builder.setRttAverage(params.getLong("RTT_AVG_MS"));
		builder.setRttMaximum(params.getLong("RTT_MAX_MS"));
		builder.setJitterMinimum(params.getLong("JITTER_MIN_MS"));
		builder.setJitterAverage(params.getLong("JITTER_AVG_MS"));
		builder.setJitterMaximum(params.getLong("JITTER_MAX_MS"));
		builder.setNumberSyn(params.getInteger("NB_SYN"));
		builder.setNumberSynAck(params.getInteger("NB_SYNACK"));
		// The five root-cause percentages are read as doubles and stored unrounded, unlike
		// RETRANS_PERCENT below.
		builder.setRootCauseAnalysisRwinPercent(params.getDouble("RCA_RWIN_PERCENT"));
		builder.setRootCauseAnalysisCongestionPercent(params.getDouble("RCA_CONGESTION_PERCENT"));
		builder.setRootCauseAnalysisStallPercent(params.getDouble("RCA_STALL_PERCENT"));
		builder.setRootCauseAnalysisRetransPercent(params.getDouble("RCA_RETRANS_PERCENT"));
		builder.setRootCauseAnalysisCwndPercent(params.getDouble("RCA_CWND_PERCENT"));
		builder.setTargetRtt(params.getLong("TARGET_RTT_MS"));
		builder.setAchievableThroughput(params.getDouble("ACHIEVABLE_THROUGHPUT_KBPS"));
		builder.setPercentile10Throughput(params.getDouble("PERCENTILE10_THROUGHPUT_KBPS"));
		builder.setPercentile50Throughput(params.getDouble("PERCENTILE50_THROUGHPUT_KBPS"));
		builder.setPercentile90Throughput(params.getDouble("PERCENTILE90_THROUGHPUT_KBPS"));
		builder.setPercentile10Rtt(params.getLong("PERCENTILE10_RTT_MS"));
		builder.setPercentile50Rtt(params.getLong("PERCENTILE50_RTT_MS"));
		builder.setPercentile90Rtt(params.getLong("PERCENTILE90_RTT_MS"));
		builder.setPercentile10Rwin(params.getLong("PERCENTILE10_RWIN_B"));
		builder.setPercentile50Rwin(params.getLong("PERCENTILE50_RWIN_B"));
		builder.setPercentile90Rwin(params.getLong("PERCENTILE90_RWIN_B"));
		builder.setPercentile10Bif(params.getLong("PERCENTILE10_BIF_B"));
		builder.setPercentile50Bif(params.getLong("PERCENTILE50_BIF_B"));
		builder.setPercentile90Bif(params.getLong("PERCENTILE90_BIF_B"));
		builder.setPercentile10Interack(params.getLong("PERCENTILE10_INTERACK_MS"));
		builder.setPercentile50Interack(params.getLong("PERCENTILE50_INTERACK_MS"));
		builder.setPercentile90Interack(params.getLong("PERCENTILE90_INTERACK_MS"));
		builder.setThreadsNumber(params.getInteger("#THREADS"));
		builder.setThreadId(params.getLong("TID"));
		builder.setMemoryLoadPercent(params.getDouble("MEM_PERCENT"));
		builder.setCpuLoadPercent(params.getDouble("CPU_PERCENT"));
		builder.setNetThroughputRx(params.getDouble("NET_THROUGHPUT_RX_KBPS"));
		builder.setNetThroughputTx(params.getDouble("NET_THROUGHPUT_TX_KBPS"));
		builder.setNumberTests(params.getInteger("#TESTS"));
		// WD_PERCENT and VAR_PERCENT are read as doubles for the working and var directory
		// setters.
		builder.setWorkingDirectory(params.getDouble("WD_PERCENT"));
		builder.setVarDirectory(params.getDouble("VAR_PERCENT"));
		builder.setMscoreVersion(params.getInteger("MSCORE_VERSION"));
		builder.setTcpState(params.getInteger("TCP_STATE"));
		builder.setTcpCaState(params.getInteger("TCP_CA_STATE"));
		builder.setRcaCause1(params.getString("RCA_CAUSE_1"));
		builder.setRcaCause2(params.getString("RCA_CAUSE_2"));
		builder.setRcaCause3(params.getString("RCA_CAUSE_3"));

		// RETRANS_PERCENT is the only value passed through roundValue, with 5 as the second argument.
		builder.setRetransmittedPercent(roundValue(params.getDouble("RETRANS_PERCENT"), 5));

		// The burst byte percentiles are read as Integer, while the RWIN and BIF percentiles above
		// are read as long.
		builder.setPercentile10BurstUploadSentBytes(params.getInteger("PERCENTILE10_BURSTUL_SNT_B"));
		builder.setPercentile50BurstUploadSentBytes(params.getInteger("PERCENTILE50_BURSTUL_SNT_B"));
		builder.setPercentile90BurstUploadSentBytes(params.getInteger("PERCENTILE90_BURSTUL_SNT_B"));

		builder.setPercentile10BurstUploadReceivedBytes(params.getInteger("PERCENTILE10_BURSTUL_RCV_B"));
		builder.setPercentile50BurstUploadReceivedBytes(params.getInteger("PERCENTILE50_BURSTUL_RCV_B"));
		builder.setPercentile90BurstUploadReceivedBytes(params.getInteger("PERCENTILE90_BURSTUL_RCV_B"));

		builder.setPercentile10BurstDownloadSentBytes(params.getInteger("PERCENTILE10_BURSTDL_SNT_B"));
		builder.setPercentile50BurstDownloadSentBytes(params.getInteger("PERCENTILE50_BURSTDL_SNT_B"));
		builder.setPercentile90BurstDownloadSentBytes(params.getInteger("PERCENTILE90_BURSTDL_SNT_B"));

		builder.setJitterBufferUnderun(params.getInteger("#JITTER_BUFFER_UNDERRUN"));
		builder.setJitterBufferOverflow(params.getInteger("#JITTER_BUFFER_OVERFLOW"));
		// PID is read as Integer, while TID above is read as long.
		builder.setProcessIdentifier(params.getInteger("PID"));

		// A missing MOS stays null. Otherwise it is converted first and then rounded, with 2 as
		// the second argument.
		Float mos = params.getFloat("MOS");
		// floatValue is called only after the null check, so a missing MOS never unboxes null.
		builder.setMeanOpinionScore(mos != null ? roundScore(convertScore(mos.floatValue()), 2) : null);

		// Each custom string goes through getCustomField with both the parameter map and the task
		// configuration, rather than a direct map lookup.
		builder.setMscoreCustomString1(getCustomField("DA_CUSTOM_FIELD_1", params, config));
		builder.setMscoreCustomString2(getCustomField("DA_CUSTOM_FIELD_2", params, config));
		builder.setMscoreCustomString3(getCustomField("DA_CUSTOM_FIELD_3", params, config));
		builder.setMscoreCustomString4(getCustomField("DA_CUSTOM_FIELD_4", params, config));
		builder.setMscoreCustomString5(getCustomField("DA_CUSTOM_FIELD_5", params, config));
		builder.setMscoreCustomString6(getCustomField("DA_CUSTOM_FIELD_6", params, config));
		builder.setMscoreCustomString7(getCustomField("DA_CUSTOM_FIELD_7", params, config));
		builder.setMscoreCustomString8(getCustomField("DA_CUSTOM_FIELD_8", params, config));
		builder.setMscoreCustomString9(getCustomField("DA_CUSTOM_FIELD_9", params, config));
		builder.setMscoreCustomString10(getCustomField("DA_CUSTOM_FIELD_10", params, config));
		builder.setMscoreCustomString11(getCustomField("DA_CUSTOM_FIELD_11", params, config));
		builder.setMscoreCustomString12(getCustomField("DA_CUSTOM_FIELD_12", params, config));
		builder.setMscoreCustomString13(getCustomField("DA_CUSTOM_FIELD_13", params, config));
		builder.setMscoreCustomString14(getCustomField("DA_CUSTOM_FIELD_14", params, config));
		builder.setMscoreCustomString15(getCustomField("DA_CUSTOM_FIELD_15", params, config));

		// The source address and port are written unless the scheduler filters IP_PUBLIC
		// identifiers; when they are filtered, the setter is skipped and the builder keeps its
		// prior value.
		if (!scheduler.isFiltered(IdentifierType.IP_PUBLIC)) {
			builder.setIpPortSource(params.getString("IP_SRC:PORT_SRC"));
		}

		// The three GeoIP fields depend only on the publicIp argument, independent of the
		// scheduler filter above, so they can be written even when the source address is left out.
		if (publicIp) {
			builder.setGeoIpAs(params.getString("GEOIP_AS"));
			builder.setGeoIpCountry(params.getString("GEOIP_COUNTRY"));
			builder.setGeoIpCity(params.getString("GEOIP_CITY"));
		}
	}
}
