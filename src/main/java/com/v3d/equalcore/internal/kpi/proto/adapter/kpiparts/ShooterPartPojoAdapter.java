package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Shooter;

/**
 * Adapter to convert provider {@link Shooter} into kpi {@link ShooterKpiPart} and vice versa. The server URL and port, the test type and the score modules travel in the Mscore message, the IP addresses in Shooter.ipAddress: the KPI adapters write them.
 */
public class ShooterPartPojoAdapter implements KpiPartProtoAdapter<ShooterKpiPart, Shooter> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public ShooterKpiPart generateKpiFromProtocolBuffer(Shooter shooter) {
        ShooterKpiPart kpiPart = new ShooterKpiPart();
        if (shooter != null) {
            kpiPart.setSid(ProtocolBufferWrapper.getValue(shooter.sid));
            kpiPart.setEndId(ProtocolBufferWrapper.getValue(shooter.end_id));
            kpiPart.setServiceAccess(ProtocolBufferWrapper.getValue(shooter.service_access));
            kpiPart.setTerminaisonCode(ProtocolBufferWrapper.getValue(shooter.terminaison_code));
            kpiPart.setSize(ProtocolBufferWrapper.getValue(shooter.size));
            kpiPart.setNumberSocketsConfiguration(ProtocolBufferWrapper.getValue(shooter.number_sockets_configuration));
            kpiPart.setDirection(ProtocolBufferWrapper.getValue(shooter.direction));
            kpiPart.setAchievableThroughput(ProtocolBufferWrapper.getValue(shooter.achievable_throughput));
            kpiPart.setTimeElapsed(ProtocolBufferWrapper.getLongValueFromInt32(shooter.time_elapsed));
            kpiPart.setJitterAverage(ProtocolBufferWrapper.getLongValueFromInt32(shooter.jitter_average));
            kpiPart.setThroughput(ProtocolBufferWrapper.getValue(shooter.th));
            kpiPart.setPercentile90Throughput(ProtocolBufferWrapper.getValue(shooter.percentile90_throughput));
            kpiPart.setJitterMaximum(ProtocolBufferWrapper.getLongValueFromInt32(shooter.jitter_maximum));
            kpiPart.setMeanOpinionScore(ProtocolBufferWrapper.getValue(shooter.mean_opinion_score));
            kpiPart.setPercentile10Throughput(ProtocolBufferWrapper.getValue(shooter.percentile10_throughput));
            kpiPart.setJitterMinimum(ProtocolBufferWrapper.getLongValueFromInt32(shooter.jitter_minimum));
            kpiPart.setNumberSocketsActive(ProtocolBufferWrapper.getValue(shooter.number_sockets_active));
            kpiPart.setRetransmittedPercent(ProtocolBufferWrapper.getValue(shooter.retransmitted_percent));
            kpiPart.setRttAverage(ProtocolBufferWrapper.getLongValueFromInt32(shooter.rtt_average));
            kpiPart.setRttMaximum(ProtocolBufferWrapper.getLongValueFromInt32(shooter.rtt_maximum));
            kpiPart.setRttMinimum(ProtocolBufferWrapper.getLongValueFromInt32(shooter.rtt_minimum));
            kpiPart.setUrlResult(ProtocolBufferWrapper.getValue(shooter.url_result));
            kpiPart.setRcaCause1(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_1));
            kpiPart.setRcaCause2(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_2));
            kpiPart.setVolume(ProtocolBufferWrapper.getValue(shooter.volume));
            kpiPart.setSessionTime(ProtocolBufferWrapper.getValue(shooter.session_time));
            kpiPart.setAgentAverageThroughput(ProtocolBufferWrapper.getValue(shooter.agent_average_throughput));
            kpiPart.setThroughputTypeId(ProtocolBufferWrapper.getValue(shooter.throughput_type_id));
            kpiPart.setDateMscore(ProtocolBufferWrapper.getValue(shooter.date_iso8601_with_timezone));
            kpiPart.setIpPortDestination(ProtocolBufferWrapper.getValue(shooter.ip_port_destination));
            kpiPart.setTcpCongestion(ProtocolBufferWrapper.getValue(shooter.tcp_congestion_control_machine));
            kpiPart.setSegmentsOut(ProtocolBufferWrapper.getValue(shooter.segments_out));
            kpiPart.setAcknowledgementsIn(ProtocolBufferWrapper.getValue(shooter.acknowledgements_in));
            kpiPart.setRetransmitted(ProtocolBufferWrapper.getValue(shooter.retransmitted));
            kpiPart.setRetransmittedSack(ProtocolBufferWrapper.getValue(shooter.retransmitted_sack));
            kpiPart.setRetransmittedRto(ProtocolBufferWrapper.getValue(shooter.retransmitted_rto));
            kpiPart.setUserAgent(ProtocolBufferWrapper.getValue(shooter.user_agent));
            kpiPart.setTcpOptions(ProtocolBufferWrapper.getValue(shooter.tcp_options));
            kpiPart.setInitialReceiverWindowSize(ProtocolBufferWrapper.getValue(shooter.initial_receiver_window_size));
            kpiPart.setMaximumReceiverWindowSize(ProtocolBufferWrapper.getValue(shooter.maximum_receiver_window_size));
            kpiPart.setNumberRtt(ProtocolBufferWrapper.getValue(shooter.number_rtt));
            kpiPart.setNumberSyn(ProtocolBufferWrapper.getValue(shooter.number_syn));
            kpiPart.setNumberSynAck(ProtocolBufferWrapper.getValue(shooter.number_syn_ack));
            kpiPart.setRootCauseAnalysisRwinPercent(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_rwin_percent));
            kpiPart.setRootCauseAnalysisCongestionPercent(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_congestion_percent));
            kpiPart.setRootCauseAnalysisStallPercent(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_stall_percent));
            kpiPart.setRootCauseAnalysisRetransPercent(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_retrans_percent));
            kpiPart.setRootCauseAnalysisCwndPercent(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_cwnd_percent));
            kpiPart.setTargetRtt(ProtocolBufferWrapper.getValue(shooter.target_rtt));
            kpiPart.setPercentile50Throughput(ProtocolBufferWrapper.getValue(shooter.percentile50_throughput));
            kpiPart.setPercentile10Rtt(ProtocolBufferWrapper.getValue(shooter.percentile10_rtt));
            kpiPart.setPercentile50Rtt(ProtocolBufferWrapper.getValue(shooter.percentile50_rtt));
            kpiPart.setPercentile90Rtt(ProtocolBufferWrapper.getValue(shooter.percentile90_rtt));
            kpiPart.setPercentile10Rwin(ProtocolBufferWrapper.getValue(shooter.percentile10_rwin));
            kpiPart.setPercentile50Rwin(ProtocolBufferWrapper.getValue(shooter.percentile50_rwin));
            kpiPart.setPercentile90Rwin(ProtocolBufferWrapper.getValue(shooter.percentile90_rwin));
            kpiPart.setPercentile10Bif(ProtocolBufferWrapper.getValue(shooter.percentile10_bif));
            kpiPart.setPercentile50Bif(ProtocolBufferWrapper.getValue(shooter.percentile50_bif));
            kpiPart.setPercentile90Bif(ProtocolBufferWrapper.getValue(shooter.percentile90_bif));
            kpiPart.setPercentile10Interack(ProtocolBufferWrapper.getValue(shooter.percentile10_interack));
            kpiPart.setPercentile50Interack(ProtocolBufferWrapper.getValue(shooter.percentile50_interack));
            kpiPart.setPercentile90Interack(ProtocolBufferWrapper.getValue(shooter.percentile90_interack));
            kpiPart.setThreadsNumber(ProtocolBufferWrapper.getValue(shooter.threads_number));
            kpiPart.setThreadId(ProtocolBufferWrapper.getValue(shooter.thread_id));
            kpiPart.setMemoryLoadPercent(ProtocolBufferWrapper.getValue(shooter.memory_load_percent));
            kpiPart.setCpuLoadPercent(ProtocolBufferWrapper.getValue(shooter.cpu_load_percent));
            kpiPart.setNetThroughputRx(ProtocolBufferWrapper.getValue(shooter.net_throughput_rx));
            kpiPart.setNetThroughputTx(ProtocolBufferWrapper.getValue(shooter.net_throughput_tx));
            kpiPart.setNumberTests(ProtocolBufferWrapper.getValue(shooter.number_tests));
            kpiPart.setWorkingDirectory(ProtocolBufferWrapper.getValue(shooter.working_directory));
            kpiPart.setVarDirectory(ProtocolBufferWrapper.getValue(shooter.var_directory));
            kpiPart.setMscoreVersion(ProtocolBufferWrapper.getValue(shooter.mscore_version));
            kpiPart.setTcpState(ProtocolBufferWrapper.getValue(shooter.tcp_state));
            kpiPart.setTcpCaState(ProtocolBufferWrapper.getValue(shooter.tcp_ca_state));
            kpiPart.setRcaCause3(ProtocolBufferWrapper.getValue(shooter.root_cause_analysis_3));
            kpiPart.setPercentile10BurstUploadSentBytes(ProtocolBufferWrapper.getValue(shooter.percentile10_burst_upload_sent_bytes));
            kpiPart.setPercentile50BurstUploadSentBytes(ProtocolBufferWrapper.getValue(shooter.percentile50_burst_upload_sent_bytes));
            kpiPart.setPercentile90BurstUploadSentBytes(ProtocolBufferWrapper.getValue(shooter.percentile90_burst_upload_sent_bytes));
            kpiPart.setPercentile10BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(shooter.percentile10_burst_upload_received_bytes));
            kpiPart.setPercentile50BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(shooter.percentile50_burst_upload_received_bytes));
            kpiPart.setPercentile90BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(shooter.percentile90_burst_upload_received_bytes));
            kpiPart.setPercentile10BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(shooter.percentile10_burst_download_sent_bytes));
            kpiPart.setPercentile50BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(shooter.percentile50_burst_download_sent_bytes));
            kpiPart.setPercentile90BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(shooter.percentile90_burst_download_sent_bytes));
            kpiPart.setJitterBufferUnderun(ProtocolBufferWrapper.getValue(shooter.jitter_buffer_underrun));
            kpiPart.setJitterBufferOverflow(ProtocolBufferWrapper.getValue(shooter.jitter_buffer_overflow));
            kpiPart.setProcessIdentifier(ProtocolBufferWrapper.getValue(shooter.process_identifier));
            kpiPart.setIpPortSource(ProtocolBufferWrapper.getValue(shooter.ip_port_source));
            kpiPart.setGeoIpAs(ProtocolBufferWrapper.getValue(shooter.geo_ip_as));
            kpiPart.setGeoIpCountry(ProtocolBufferWrapper.getValue(shooter.geo_ip_country));
            kpiPart.setGeoIpCity(ProtocolBufferWrapper.getValue(shooter.geo_ip_city));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Shooter generateProtocolBufferFromKpi(ShooterKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new Shooter.Builder()
                .sid(ProtocolBufferWrapper.getValue(kpi.getSid()))
                .end_id(ProtocolBufferWrapper.getValue(kpi.getEndId()))
                .service_access(ProtocolBufferWrapper.getValue(kpi.getServiceAccess()))
                .terminaison_code(ProtocolBufferWrapper.getValue(kpi.getTerminaisonCode()))
                .size(ProtocolBufferWrapper.getValue(kpi.getSize()))
                .number_sockets_configuration(ProtocolBufferWrapper.getValue(kpi.getNumberSocketsConfiguration()))
                .direction(ProtocolBufferWrapper.getValue(kpi.getDirection()))
                .achievable_throughput(ProtocolBufferWrapper.getValue(kpi.getProtoAchievableThroughput()))
                .time_elapsed(ProtocolBufferWrapper.getValue(kpi.getProtoTimeElapsed()))
                .jitter_average(ProtocolBufferWrapper.getValue(kpi.getProtoJitterAverage()))
                .th(ProtocolBufferWrapper.getValue(kpi.getProtoThroughput()))
                .percentile90_throughput(ProtocolBufferWrapper.getValue(kpi.getProtoPercentile90Throughput()))
                .jitter_maximum(ProtocolBufferWrapper.getValue(kpi.getProtoJitterMaximum()))
                .mean_opinion_score(ProtocolBufferWrapper.getValue(kpi.getMeanOpinionScore()))
                .percentile10_throughput(ProtocolBufferWrapper.getValue(kpi.getProtoPercentile10Throughput()))
                .jitter_minimum(ProtocolBufferWrapper.getValue(kpi.getProtoJitterMinimum()))
                .number_sockets_active(ProtocolBufferWrapper.getValue(kpi.getNumberSocketsActive()))
                .retransmitted_percent(ProtocolBufferWrapper.getValue(kpi.getProtoRetransmittedPercent()))
                .rtt_average(ProtocolBufferWrapper.getValue(kpi.getProtoRttAverage()))
                .rtt_maximum(ProtocolBufferWrapper.getValue(kpi.getProtoRttMaximum()))
                .rtt_minimum(ProtocolBufferWrapper.getValue(kpi.getProtoRttMinimum()))
                .url_result(ProtocolBufferWrapper.getValue(kpi.getProtoUrlResult()))
                .root_cause_analysis_1(ProtocolBufferWrapper.getValue(kpi.getProtoRcaCause1()))
                .root_cause_analysis_2(ProtocolBufferWrapper.getValue(kpi.getProtoRcaCause2()))
                .volume(ProtocolBufferWrapper.getValue(kpi.getVolume()))
                .session_time(ProtocolBufferWrapper.getValue(kpi.getSessionTime()))
                .agent_average_throughput(ProtocolBufferWrapper.getValue(kpi.getAgentAverageThroughput()))
                .throughput_type_id(ProtocolBufferWrapper.getValue(kpi.getThroughputTypeId()))
                .date_iso8601_with_timezone(ProtocolBufferWrapper.getValue(kpi.getDateMscore()))
                .ip_port_destination(ProtocolBufferWrapper.getValue(kpi.getIpPortDestination()))
                .tcp_congestion_control_machine(ProtocolBufferWrapper.getValue(kpi.getTcpCongestion()))
                .segments_out(ProtocolBufferWrapper.getValue(kpi.getSegmentsOut()))
                .acknowledgements_in(ProtocolBufferWrapper.getValue(kpi.getAcknowledgementsIn()))
                .retransmitted(ProtocolBufferWrapper.getValue(kpi.getRetransmitted()))
                .retransmitted_sack(ProtocolBufferWrapper.getValue(kpi.getRetransmittedSack()))
                .retransmitted_rto(ProtocolBufferWrapper.getValue(kpi.getRetransmittedRto()))
                .user_agent(ProtocolBufferWrapper.getValue(kpi.getUserAgent()))
                .tcp_options(ProtocolBufferWrapper.getValue(kpi.getTcpOptions()))
                .initial_receiver_window_size(ProtocolBufferWrapper.getValue(kpi.getInitialReceiverWindowSize()))
                .maximum_receiver_window_size(ProtocolBufferWrapper.getValue(kpi.getMaximumReceiverWindowSize()))
                .number_rtt(ProtocolBufferWrapper.getValue(kpi.getNumberRtt()))
                .number_syn(ProtocolBufferWrapper.getValue(kpi.getNumberSyn()))
                .number_syn_ack(ProtocolBufferWrapper.getValue(kpi.getNumberSynAck()))
                .root_cause_analysis_rwin_percent(ProtocolBufferWrapper.getValue(kpi.getRootCauseAnalysisRwinPercent()))
                .root_cause_analysis_congestion_percent(ProtocolBufferWrapper.getValue(kpi.getRootCauseAnalysisCongestionPercent()))
                .root_cause_analysis_stall_percent(ProtocolBufferWrapper.getValue(kpi.getRootCauseAnalysisStallPercent()))
                .root_cause_analysis_retrans_percent(ProtocolBufferWrapper.getValue(kpi.getRootCauseAnalysisRetransPercent()))
                .root_cause_analysis_cwnd_percent(ProtocolBufferWrapper.getValue(kpi.getRootCauseAnalysisCwndPercent()))
                .target_rtt(ProtocolBufferWrapper.getValue(kpi.getTargetRtt()))
                .percentile50_throughput(ProtocolBufferWrapper.getValue(kpi.getPercentile50Throughput()))
                .percentile10_rtt(ProtocolBufferWrapper.getValue(kpi.getPercentile10Rtt()))
                .percentile50_rtt(ProtocolBufferWrapper.getValue(kpi.getPercentile50Rtt()))
                .percentile90_rtt(ProtocolBufferWrapper.getValue(kpi.getPercentile90Rtt()))
                .percentile10_rwin(ProtocolBufferWrapper.getValue(kpi.getPercentile10Rwin()))
                .percentile50_rwin(ProtocolBufferWrapper.getValue(kpi.getPercentile50Rwin()))
                .percentile90_rwin(ProtocolBufferWrapper.getValue(kpi.getPercentile90Rwin()))
                .percentile10_bif(ProtocolBufferWrapper.getValue(kpi.getPercentile10Bif()))
                .percentile50_bif(ProtocolBufferWrapper.getValue(kpi.getPercentile50Bif()))
                .percentile90_bif(ProtocolBufferWrapper.getValue(kpi.getPercentile90Bif()))
                .percentile10_interack(ProtocolBufferWrapper.getValue(kpi.getPercentile10Interack()))
                .percentile50_interack(ProtocolBufferWrapper.getValue(kpi.getPercentile50Interack()))
                .percentile90_interack(ProtocolBufferWrapper.getValue(kpi.getPercentile90Interack()))
                .threads_number(ProtocolBufferWrapper.getValue(kpi.getThreadsNumber()))
                .thread_id(ProtocolBufferWrapper.getValue(kpi.getThreadId()))
                .memory_load_percent(ProtocolBufferWrapper.getValue(kpi.getMemoryLoadPercent()))
                .cpu_load_percent(ProtocolBufferWrapper.getValue(kpi.getCpuLoadPercent()))
                .net_throughput_rx(ProtocolBufferWrapper.getValue(kpi.getNetThroughputRx()))
                .net_throughput_tx(ProtocolBufferWrapper.getValue(kpi.getNetThroughputTx()))
                .number_tests(ProtocolBufferWrapper.getValue(kpi.getNumberTests()))
                .working_directory(ProtocolBufferWrapper.getValue(kpi.getWorkingDirectory()))
                .var_directory(ProtocolBufferWrapper.getValue(kpi.getVarDirectory()))
                .mscore_version(ProtocolBufferWrapper.getValue(kpi.getMscoreVersion()))
                .tcp_state(ProtocolBufferWrapper.getValue(kpi.getTcpState()))
                .tcp_ca_state(ProtocolBufferWrapper.getValue(kpi.getTcpCaState()))
                .root_cause_analysis_3(ProtocolBufferWrapper.getValue(kpi.getRcaCause3()))
                .percentile10_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile10BurstUploadSentBytes()))
                .percentile50_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile50BurstUploadSentBytes()))
                .percentile90_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile90BurstUploadSentBytes()))
                .percentile10_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile10BurstUploadReceivedBytes()))
                .percentile50_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile50BurstUploadReceivedBytes()))
                .percentile90_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile90BurstUploadReceivedBytes()))
                .percentile10_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile10BurstDownloadSentBytes()))
                .percentile50_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile50BurstDownloadSentBytes()))
                .percentile90_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(kpi.getPercentile90BurstDownloadSentBytes()))
                .jitter_buffer_underrun(ProtocolBufferWrapper.getValue(kpi.getJitterBufferUnderun()))
                .jitter_buffer_overflow(ProtocolBufferWrapper.getValue(kpi.getJitterBufferOverflow()))
                .process_identifier(ProtocolBufferWrapper.getValue(kpi.getProcessIdentifier()))
                .ip_port_source(ProtocolBufferWrapper.getValue(kpi.getIpPortSource()))
                .geo_ip_as(ProtocolBufferWrapper.getValue(kpi.getGeoIpAs()))
                .geo_ip_country(ProtocolBufferWrapper.getValue(kpi.getGeoIpCountry()))
                .geo_ip_city(ProtocolBufferWrapper.getValue(kpi.getGeoIpCity()))
                .build();
    }
}
