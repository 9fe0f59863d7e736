package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Results of a throughput (shooter) test.
 */
@DatabaseTable(tableName = "shooter_kpipart")
public class ShooterKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "shooter_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "shooter_sid")
    private String mSid;
    @DatabaseField(columnName = "shooter_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "shooter_service_access")
    private Long mServiceAccess;
    @DatabaseField(columnName = "shooter_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "shooter_size")
    private Long mSize;
    @DatabaseField(columnName = "shooter_number_sockets_configuration")
    private Integer mNumberSocketsConfiguration;
    @DatabaseField(columnName = "shooter_url")
    private String mUrl;
    @DatabaseField(columnName = "shooter_port")
    private Integer mPort;
    @DatabaseField(columnName = "shooter_direction")
    private Integer mDirection;
    @DatabaseField(columnName = "shooter_achievable_throughput")
    private Double mAchievableThroughput;
    @DatabaseField(columnName = "shooter_time_elapsed")
    private Long mTimeElapsed;
    @DatabaseField(columnName = "shooter_jitter_average")
    private Long mJitterAverage;
    @DatabaseField(columnName = "shooter_throughput")
    private Double mThroughput;
    @DatabaseField(columnName = "shooter_percentile90_throughput")
    private Double mPercentile90Throughput;
    @DatabaseField(columnName = "shooter_jitter_maximum")
    private Long mJitterMaximum;
    @DatabaseField(columnName = "shooter_mean_opinion_score")
    private Float mMeanOpinionScore;
    @DatabaseField(columnName = "shooter_percentile10_throughput")
    private Double mPercentile10Throughput;
    @DatabaseField(columnName = "shooter_jitter_minimum")
    private Long mJitterMinimum;
    @DatabaseField(columnName = "shooter_mscore_module")
    private Integer mMscoreModule;
    @DatabaseField(columnName = "shooter_number_sockets_active")
    private Integer mNumberSocketsActive;
    @DatabaseField(columnName = "shooter_retransmitted_percent")
    private Double mRetransmittedPercent;
    @DatabaseField(columnName = "shooter_rtt_average")
    private Long mRttAverage;
    @DatabaseField(columnName = "shooter_rtt_maximum")
    private Long mRttMaximum;
    @DatabaseField(columnName = "shooter_rtt_minimum")
    private Long mRttMinimum;
    @DatabaseField(columnName = "shooter_url_result")
    private String mUrlResult;
    @DatabaseField(columnName = "shooter_rca_cause1")
    private String mRcaCause1;
    @DatabaseField(columnName = "shooter_rca_cause2")
    private String mRcaCause2;
    @DatabaseField(columnName = "shooter_volume")
    private Long mVolume;
    @DatabaseField(columnName = "shooter_type_test")
    private String mTypeTest;
    @DatabaseField(columnName = "shooter_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "shooter_score_module")
    private Integer mScoreModule;
    @DatabaseField(columnName = "shooter_agent_average_throughput")
    private Double mAgentAverageThroughput;
    @DatabaseField(columnName = "shooter_throughput_type_id")
    private Integer mThroughputTypeId;
    @DatabaseField(columnName = "shooter_date_mscore")
    private String mDateMscore;
    @DatabaseField(columnName = "shooter_ip_port_destination")
    private String mIpPortDestination;
    @DatabaseField(columnName = "shooter_tcp_congestion")
    private String mTcpCongestion;
    @DatabaseField(columnName = "shooter_segments_out")
    private Integer mSegmentsOut;
    @DatabaseField(columnName = "shooter_acknowledgements_in")
    private Integer mAcknowledgementsIn;
    @DatabaseField(columnName = "shooter_retransmitted")
    private Integer mRetransmitted;
    @DatabaseField(columnName = "shooter_retransmitted_sack")
    private Integer mRetransmittedSack;
    @DatabaseField(columnName = "shooter_retransmitted_rto")
    private Integer mRetransmittedRto;
    @DatabaseField(columnName = "shooter_user_agent")
    private String mUserAgent;
    @DatabaseField(columnName = "shooter_tcp_options")
    private String mTcpOptions;
    @DatabaseField(columnName = "shooter_initial_receiver_window_size")
    private Long mInitialReceiverWindowSize;
    @DatabaseField(columnName = "shooter_maximum_receiver_window_size")
    private Long mMaximumReceiverWindowSize;
    @DatabaseField(columnName = "shooter_number_rtt")
    private Integer mNumberRtt;
    @DatabaseField(columnName = "shooter_number_syn")
    private Integer mNumberSyn;
    @DatabaseField(columnName = "shooter_number_syn_ack")
    private Integer mNumberSynAck;
    @DatabaseField(columnName = "shooter_root_cause_analysis_rwin_percent")
    private Double mRootCauseAnalysisRwinPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_congestion_percent")
    private Double mRootCauseAnalysisCongestionPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_stall_percent")
    private Double mRootCauseAnalysisStallPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_retrans_percent")
    private Double mRootCauseAnalysisRetransPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_cwnd_percent")
    private Double mRootCauseAnalysisCwndPercent;
    @DatabaseField(columnName = "shooter_target_rtt")
    private Long mTargetRtt;
    @DatabaseField(columnName = "shooter_percentile50_throughput")
    private Double mPercentile50Throughput;
    @DatabaseField(columnName = "shooter_percentile10_rtt")
    private Long mPercentile10Rtt;
    @DatabaseField(columnName = "shooter_percentile50_rtt")
    private Long mPercentile50Rtt;
    @DatabaseField(columnName = "shooter_percentile90_rtt")
    private Long mPercentile90Rtt;
    @DatabaseField(columnName = "shooter_percentile10_rwin")
    private Long mPercentile10Rwin;
    @DatabaseField(columnName = "shooter_percentile50_rwin")
    private Long mPercentile50Rwin;
    @DatabaseField(columnName = "shooter_percentile90_rwin")
    private Long mPercentile90Rwin;
    @DatabaseField(columnName = "shooter_percentile10_bif")
    private Long mPercentile10Bif;
    @DatabaseField(columnName = "shooter_percentile50_bif")
    private Long mPercentile50Bif;
    @DatabaseField(columnName = "shooter_percentile90_bif")
    private Long mPercentile90Bif;
    @DatabaseField(columnName = "shooter_percentile10_interack")
    private Long mPercentile10Interack;
    @DatabaseField(columnName = "shooter_percentile50_interack")
    private Long mPercentile50Interack;
    @DatabaseField(columnName = "shooter_percentile90_interack")
    private Long mPercentile90Interack;
    @DatabaseField(columnName = "shooter_threads_number")
    private Integer mThreadsNumber;
    @DatabaseField(columnName = "shooter_thread_id")
    private Long mThreadId;
    @DatabaseField(columnName = "shooter_memory_load_percent")
    private Double mMemoryLoadPercent;
    @DatabaseField(columnName = "shooter_cpu_load_percent")
    private Double mCpuLoadPercent;
    @DatabaseField(columnName = "shooter_net_throughput_rx")
    private Double mNetThroughputRx;
    @DatabaseField(columnName = "shooter_net_throughput_tx")
    private Double mNetThroughputTx;
    @DatabaseField(columnName = "shooter_number_tests")
    private Integer mNumberTests;
    @DatabaseField(columnName = "shooter_working_directory")
    private Double mWorkingDirectory;
    @DatabaseField(columnName = "shooter_var_directory")
    private Double mVarDirectory;
    @DatabaseField(columnName = "shooter_mscore_version")
    private Integer mMscoreVersion;
    @DatabaseField(columnName = "shooter_tcp_state")
    private Integer mTcpState;
    @DatabaseField(columnName = "shooter_tcp_ca_state")
    private Integer mTcpCaState;
    @DatabaseField(columnName = "shooter_rca_cause3")
    private String mRcaCause3;
    @DatabaseField(columnName = "shooter_percentile10_burst_upload_sent_bytes")
    private Integer mPercentile10BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile50_burst_upload_sent_bytes")
    private Integer mPercentile50BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile90_burst_upload_sent_bytes")
    private Integer mPercentile90BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile10_burst_upload_received_bytes")
    private Integer mPercentile10BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile50_burst_upload_received_bytes")
    private Integer mPercentile50BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile90_burst_upload_received_bytes")
    private Integer mPercentile90BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile10_burst_download_sent_bytes")
    private Integer mPercentile10BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile50_burst_download_sent_bytes")
    private Integer mPercentile50BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile90_burst_download_sent_bytes")
    private Integer mPercentile90BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_jitter_buffer_underun")
    private Integer mJitterBufferUnderun;
    @DatabaseField(columnName = "shooter_jitter_buffer_overflow")
    private Integer mJitterBufferOverflow;
    @DatabaseField(columnName = "shooter_process_identifier")
    private Integer mProcessIdentifier;
    @DatabaseField(columnName = "shooter_ip_port_source")
    private String mIpPortSource;
    @DatabaseField(columnName = "shooter_geo_ip_as")
    private String mGeoIpAs;
    @DatabaseField(columnName = "shooter_geo_ip_country")
    private String mGeoIpCountry;
    @DatabaseField(columnName = "shooter_geo_ip_city")
    private String mGeoIpCity;
    @DatabaseField(columnName = "shooter_mscore_custom_string_1")
    private String mMscoreCustomString1;
    @DatabaseField(columnName = "shooter_mscore_custom_string_2")
    private String mMscoreCustomString2;
    @DatabaseField(columnName = "shooter_mscore_custom_string_3")
    private String mMscoreCustomString3;
    @DatabaseField(columnName = "shooter_mscore_custom_string_4")
    private String mMscoreCustomString4;
    @DatabaseField(columnName = "shooter_mscore_custom_string_5")
    private String mMscoreCustomString5;
    @DatabaseField(columnName = "shooter_mscore_custom_string_6")
    private String mMscoreCustomString6;
    @DatabaseField(columnName = "shooter_mscore_custom_string_7")
    private String mMscoreCustomString7;
    @DatabaseField(columnName = "shooter_mscore_custom_string_8")
    private String mMscoreCustomString8;
    @DatabaseField(columnName = "shooter_mscore_custom_string_9")
    private String mMscoreCustomString9;
    @DatabaseField(columnName = "shooter_mscore_custom_string_10")
    private String mMscoreCustomString10;
    @DatabaseField(columnName = "shooter_mscore_custom_string_11")
    private String mMscoreCustomString11;
    @DatabaseField(columnName = "shooter_mscore_custom_string_12")
    private String mMscoreCustomString12;
    @DatabaseField(columnName = "shooter_mscore_custom_string_13")
    private String mMscoreCustomString13;
    @DatabaseField(columnName = "shooter_mscore_custom_string_14")
    private String mMscoreCustomString14;
    @DatabaseField(columnName = "shooter_mscore_custom_string_15")
    private String mMscoreCustomString15;

    public ShooterKpiPart() {
    }

    public ShooterKpiPart(ShooterKpiPart other) {
        mSid = other.mSid;
        mEndId = other.mEndId;
        mServiceAccess = other.mServiceAccess;
        mTerminaisonCode = other.mTerminaisonCode;
        mSize = other.mSize;
        mNumberSocketsConfiguration = other.mNumberSocketsConfiguration;
        mUrl = other.mUrl;
        mPort = other.mPort;
        mDirection = other.mDirection;
        mAchievableThroughput = other.mAchievableThroughput;
        mTimeElapsed = other.mTimeElapsed;
        mJitterAverage = other.mJitterAverage;
        mThroughput = other.mThroughput;
        mPercentile90Throughput = other.mPercentile90Throughput;
        mJitterMaximum = other.mJitterMaximum;
        mMeanOpinionScore = other.mMeanOpinionScore;
        mPercentile10Throughput = other.mPercentile10Throughput;
        mJitterMinimum = other.mJitterMinimum;
        mMscoreModule = other.mMscoreModule;
        mNumberSocketsActive = other.mNumberSocketsActive;
        mRetransmittedPercent = other.mRetransmittedPercent;
        mRttAverage = other.mRttAverage;
        mRttMaximum = other.mRttMaximum;
        mRttMinimum = other.mRttMinimum;
        mUrlResult = other.mUrlResult;
        mRcaCause1 = other.mRcaCause1;
        mRcaCause2 = other.mRcaCause2;
        mVolume = other.mVolume;
        mTypeTest = other.mTypeTest;
        mSessionTime = other.mSessionTime;
        mScoreModule = other.mScoreModule;
        mAgentAverageThroughput = other.mAgentAverageThroughput;
        mThroughputTypeId = other.mThroughputTypeId;
        mDateMscore = other.mDateMscore;
        mIpPortDestination = other.mIpPortDestination;
        mTcpCongestion = other.mTcpCongestion;
        mSegmentsOut = other.mSegmentsOut;
        mAcknowledgementsIn = other.mAcknowledgementsIn;
        mRetransmitted = other.mRetransmitted;
        mRetransmittedSack = other.mRetransmittedSack;
        mRetransmittedRto = other.mRetransmittedRto;
        mUserAgent = other.mUserAgent;
        mTcpOptions = other.mTcpOptions;
        mInitialReceiverWindowSize = other.mInitialReceiverWindowSize;
        mMaximumReceiverWindowSize = other.mMaximumReceiverWindowSize;
        mNumberRtt = other.mNumberRtt;
        mNumberSyn = other.mNumberSyn;
        mNumberSynAck = other.mNumberSynAck;
        mRootCauseAnalysisRwinPercent = other.mRootCauseAnalysisRwinPercent;
        mRootCauseAnalysisCongestionPercent = other.mRootCauseAnalysisCongestionPercent;
        mRootCauseAnalysisStallPercent = other.mRootCauseAnalysisStallPercent;
        mRootCauseAnalysisRetransPercent = other.mRootCauseAnalysisRetransPercent;
        mRootCauseAnalysisCwndPercent = other.mRootCauseAnalysisCwndPercent;
        mTargetRtt = other.mTargetRtt;
        mPercentile50Throughput = other.mPercentile50Throughput;
        mPercentile10Rtt = other.mPercentile10Rtt;
        mPercentile50Rtt = other.mPercentile50Rtt;
        mPercentile90Rtt = other.mPercentile90Rtt;
        mPercentile10Rwin = other.mPercentile10Rwin;
        mPercentile50Rwin = other.mPercentile50Rwin;
        mPercentile90Rwin = other.mPercentile90Rwin;
        mPercentile10Bif = other.mPercentile10Bif;
        mPercentile50Bif = other.mPercentile50Bif;
        mPercentile90Bif = other.mPercentile90Bif;
        mPercentile10Interack = other.mPercentile10Interack;
        mPercentile50Interack = other.mPercentile50Interack;
        mPercentile90Interack = other.mPercentile90Interack;
        mThreadsNumber = other.mThreadsNumber;
        mThreadId = other.mThreadId;
        mMemoryLoadPercent = other.mMemoryLoadPercent;
        mCpuLoadPercent = other.mCpuLoadPercent;
        mNetThroughputRx = other.mNetThroughputRx;
        mNetThroughputTx = other.mNetThroughputTx;
        mNumberTests = other.mNumberTests;
        mWorkingDirectory = other.mWorkingDirectory;
        mVarDirectory = other.mVarDirectory;
        mMscoreVersion = other.mMscoreVersion;
        mTcpState = other.mTcpState;
        mTcpCaState = other.mTcpCaState;
        mRcaCause3 = other.mRcaCause3;
        mPercentile10BurstUploadSentBytes = other.mPercentile10BurstUploadSentBytes;
        mPercentile50BurstUploadSentBytes = other.mPercentile50BurstUploadSentBytes;
        mPercentile90BurstUploadSentBytes = other.mPercentile90BurstUploadSentBytes;
        mPercentile10BurstUploadReceivedBytes = other.mPercentile10BurstUploadReceivedBytes;
        mPercentile50BurstUploadReceivedBytes = other.mPercentile50BurstUploadReceivedBytes;
        mPercentile90BurstUploadReceivedBytes = other.mPercentile90BurstUploadReceivedBytes;
        mPercentile10BurstDownloadSentBytes = other.mPercentile10BurstDownloadSentBytes;
        mPercentile50BurstDownloadSentBytes = other.mPercentile50BurstDownloadSentBytes;
        mPercentile90BurstDownloadSentBytes = other.mPercentile90BurstDownloadSentBytes;
        mJitterBufferUnderun = other.mJitterBufferUnderun;
        mJitterBufferOverflow = other.mJitterBufferOverflow;
        mProcessIdentifier = other.mProcessIdentifier;
        mIpPortSource = other.mIpPortSource;
        mGeoIpAs = other.mGeoIpAs;
        mGeoIpCountry = other.mGeoIpCountry;
        mGeoIpCity = other.mGeoIpCity;
        mMscoreCustomString1 = other.mMscoreCustomString1;
        mMscoreCustomString2 = other.mMscoreCustomString2;
        mMscoreCustomString3 = other.mMscoreCustomString3;
        mMscoreCustomString4 = other.mMscoreCustomString4;
        mMscoreCustomString5 = other.mMscoreCustomString5;
        mMscoreCustomString6 = other.mMscoreCustomString6;
        mMscoreCustomString7 = other.mMscoreCustomString7;
        mMscoreCustomString8 = other.mMscoreCustomString8;
        mMscoreCustomString9 = other.mMscoreCustomString9;
        mMscoreCustomString10 = other.mMscoreCustomString10;
        mMscoreCustomString11 = other.mMscoreCustomString11;
        mMscoreCustomString12 = other.mMscoreCustomString12;
        mMscoreCustomString13 = other.mMscoreCustomString13;
        mMscoreCustomString14 = other.mMscoreCustomString14;
        mMscoreCustomString15 = other.mMscoreCustomString15;
    }

    public ShooterKpiPart(Parcel in) {
        mId = in.readInt();
        mSid = (String) in.readValue(String.class.getClassLoader());
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
        mServiceAccess = (Long) in.readValue(Long.class.getClassLoader());
        mTerminaisonCode = (String) in.readValue(String.class.getClassLoader());
        mSize = (Long) in.readValue(Long.class.getClassLoader());
        mNumberSocketsConfiguration = (Integer) in.readValue(Integer.class.getClassLoader());
        mUrl = (String) in.readValue(String.class.getClassLoader());
        mPort = (Integer) in.readValue(Integer.class.getClassLoader());
        mDirection = (Integer) in.readValue(Integer.class.getClassLoader());
        mAchievableThroughput = (Double) in.readValue(Double.class.getClassLoader());
        mTimeElapsed = (Long) in.readValue(Long.class.getClassLoader());
        mJitterAverage = (Long) in.readValue(Long.class.getClassLoader());
        mThroughput = (Double) in.readValue(Double.class.getClassLoader());
        mPercentile90Throughput = (Double) in.readValue(Double.class.getClassLoader());
        mJitterMaximum = (Long) in.readValue(Long.class.getClassLoader());
        mMeanOpinionScore = (Float) in.readValue(Float.class.getClassLoader());
        mPercentile10Throughput = (Double) in.readValue(Double.class.getClassLoader());
        mJitterMinimum = (Long) in.readValue(Long.class.getClassLoader());
        mMscoreModule = (Integer) in.readValue(Integer.class.getClassLoader());
        mNumberSocketsActive = (Integer) in.readValue(Integer.class.getClassLoader());
        mRetransmittedPercent = (Double) in.readValue(Double.class.getClassLoader());
        mRttAverage = (Long) in.readValue(Long.class.getClassLoader());
        mRttMaximum = (Long) in.readValue(Long.class.getClassLoader());
        mRttMinimum = (Long) in.readValue(Long.class.getClassLoader());
        mUrlResult = (String) in.readValue(String.class.getClassLoader());
        mRcaCause1 = (String) in.readValue(String.class.getClassLoader());
        mRcaCause2 = (String) in.readValue(String.class.getClassLoader());
        mVolume = (Long) in.readValue(Long.class.getClassLoader());
        mTypeTest = (String) in.readValue(String.class.getClassLoader());
        mSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mScoreModule = (Integer) in.readValue(Integer.class.getClassLoader());
        mAgentAverageThroughput = (Double) in.readValue(Double.class.getClassLoader());
        mThroughputTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        mDateMscore = (String) in.readValue(String.class.getClassLoader());
        mIpPortDestination = (String) in.readValue(String.class.getClassLoader());
        mTcpCongestion = (String) in.readValue(String.class.getClassLoader());
        mSegmentsOut = (Integer) in.readValue(Integer.class.getClassLoader());
        mAcknowledgementsIn = (Integer) in.readValue(Integer.class.getClassLoader());
        mRetransmitted = (Integer) in.readValue(Integer.class.getClassLoader());
        mRetransmittedSack = (Integer) in.readValue(Integer.class.getClassLoader());
        mRetransmittedRto = (Integer) in.readValue(Integer.class.getClassLoader());
        mUserAgent = (String) in.readValue(String.class.getClassLoader());
        mTcpOptions = (String) in.readValue(String.class.getClassLoader());
        mInitialReceiverWindowSize = (Long) in.readValue(Long.class.getClassLoader());
        mMaximumReceiverWindowSize = (Long) in.readValue(Long.class.getClassLoader());
        mNumberRtt = (Integer) in.readValue(Integer.class.getClassLoader());
        mNumberSyn = (Integer) in.readValue(Integer.class.getClassLoader());
        mNumberSynAck = (Integer) in.readValue(Integer.class.getClassLoader());
        mRootCauseAnalysisRwinPercent = (Double) in.readValue(Double.class.getClassLoader());
        mRootCauseAnalysisCongestionPercent = (Double) in.readValue(Double.class.getClassLoader());
        mRootCauseAnalysisStallPercent = (Double) in.readValue(Double.class.getClassLoader());
        mRootCauseAnalysisRetransPercent = (Double) in.readValue(Double.class.getClassLoader());
        mRootCauseAnalysisCwndPercent = (Double) in.readValue(Double.class.getClassLoader());
        mTargetRtt = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile50Throughput = (Double) in.readValue(Double.class.getClassLoader());
        mPercentile10Rtt = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile50Rtt = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile90Rtt = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile10Rwin = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile50Rwin = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile90Rwin = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile10Bif = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile50Bif = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile90Bif = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile10Interack = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile50Interack = (Long) in.readValue(Long.class.getClassLoader());
        mPercentile90Interack = (Long) in.readValue(Long.class.getClassLoader());
        mThreadsNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        mThreadId = (Long) in.readValue(Long.class.getClassLoader());
        mMemoryLoadPercent = (Double) in.readValue(Double.class.getClassLoader());
        mCpuLoadPercent = (Double) in.readValue(Double.class.getClassLoader());
        mNetThroughputRx = (Double) in.readValue(Double.class.getClassLoader());
        mNetThroughputTx = (Double) in.readValue(Double.class.getClassLoader());
        mNumberTests = (Integer) in.readValue(Integer.class.getClassLoader());
        mWorkingDirectory = (Double) in.readValue(Double.class.getClassLoader());
        mVarDirectory = (Double) in.readValue(Double.class.getClassLoader());
        mMscoreVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        mTcpState = (Integer) in.readValue(Integer.class.getClassLoader());
        mTcpCaState = (Integer) in.readValue(Integer.class.getClassLoader());
        mRcaCause3 = (String) in.readValue(String.class.getClassLoader());
        mPercentile10BurstUploadSentBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile50BurstUploadSentBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile90BurstUploadSentBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile10BurstUploadReceivedBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile50BurstUploadReceivedBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile90BurstUploadReceivedBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile10BurstDownloadSentBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile50BurstDownloadSentBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mPercentile90BurstDownloadSentBytes = (Integer) in.readValue(Integer.class.getClassLoader());
        mJitterBufferUnderun = (Integer) in.readValue(Integer.class.getClassLoader());
        mJitterBufferOverflow = (Integer) in.readValue(Integer.class.getClassLoader());
        mProcessIdentifier = (Integer) in.readValue(Integer.class.getClassLoader());
        mIpPortSource = (String) in.readValue(String.class.getClassLoader());
        mGeoIpAs = (String) in.readValue(String.class.getClassLoader());
        mGeoIpCountry = (String) in.readValue(String.class.getClassLoader());
        mGeoIpCity = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString1 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString2 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString3 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString4 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString5 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString6 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString7 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString8 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString9 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString10 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString11 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString12 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString13 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString14 = (String) in.readValue(String.class.getClassLoader());
        mMscoreCustomString15 = (String) in.readValue(String.class.getClassLoader());
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    public Integer getEndId() {
        return mEndId;
    }

    public void setEndId(Integer endId) {
        mEndId = endId;
    }

    public void setServiceAccess(Long serviceAccess) {
        mServiceAccess = serviceAccess;
    }

    public void setTerminaisonCode(String terminaisonCode) {
        mTerminaisonCode = terminaisonCode;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long size) {
        mSize = size;
    }

    public Integer getNumberSocketsConfiguration() {
        return mNumberSocketsConfiguration;
    }

    public void setNumberSocketsConfiguration(Integer numberSocketsConfiguration) {
        mNumberSocketsConfiguration = numberSocketsConfiguration;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Integer getPort() {
        return mPort;
    }

    public void setPort(Integer port) {
        mPort = port;
    }

    public Integer getDirection() {
        return mDirection;
    }

    public void setDirection(Integer direction) {
        mDirection = direction;
    }

    public Double getProtoAchievableThroughput() {
        return mAchievableThroughput;
    }

    public Double getAchievableThroughput() {
        return mAchievableThroughput;
    }

    public void setAchievableThroughput(Double achievableThroughput) {
        mAchievableThroughput = achievableThroughput;
    }

    public Long getTimeElapsed() {
        return mTimeElapsed;
    }

    public Integer getProtoTimeElapsed() {
        return mTimeElapsed != null ? mTimeElapsed.intValue() : null;
    }

    public void setTimeElapsed(Long timeElapsed) {
        mTimeElapsed = timeElapsed;
    }

    public Integer getProtoJitterAverage() {
        return mJitterAverage != null ? mJitterAverage.intValue() : null;
    }

    public void setJitterAverage(Long jitterAverage) {
        mJitterAverage = jitterAverage;
    }

    public Double getProtoThroughput() {
        return mThroughput;
    }

    public void setThroughput(Double throughput) {
        mThroughput = throughput;
    }

    public Double getProtoPercentile90Throughput() {
        return mPercentile90Throughput;
    }

    public void setPercentile90Throughput(Double percentile90Throughput) {
        mPercentile90Throughput = percentile90Throughput;
    }

    public Integer getProtoJitterMaximum() {
        return mJitterMaximum != null ? mJitterMaximum.intValue() : null;
    }

    public void setJitterMaximum(Long jitterMaximum) {
        mJitterMaximum = jitterMaximum;
    }

    public Float getMeanOpinionScore() {
        return mMeanOpinionScore;
    }

    public void setMeanOpinionScore(Float meanOpinionScore) {
        mMeanOpinionScore = meanOpinionScore;
    }

    public Double getProtoPercentile10Throughput() {
        return mPercentile10Throughput;
    }

    public void setPercentile10Throughput(Double percentile10Throughput) {
        mPercentile10Throughput = percentile10Throughput;
    }

    public Integer getProtoJitterMinimum() {
        return mJitterMinimum != null ? mJitterMinimum.intValue() : null;
    }

    public void setJitterMinimum(Long jitterMinimum) {
        mJitterMinimum = jitterMinimum;
    }

    public Integer getProtoMscoreModule() {
        return mMscoreModule;
    }

    public Integer getNumberSocketsActive() {
        return mNumberSocketsActive;
    }

    public Double getProtoRetransmittedPercent() {
        return mRetransmittedPercent;
    }

    public Integer getProtoRttAverage() {
        return mRttAverage != null ? mRttAverage.intValue() : null;
    }

    public void setRttAverage(Long rttAverage) {
        mRttAverage = rttAverage;
    }

    public Integer getProtoRttMaximum() {
        return mRttMaximum != null ? mRttMaximum.intValue() : null;
    }

    public void setRttMaximum(Long rttMaximum) {
        mRttMaximum = rttMaximum;
    }

    public Integer getProtoRttMinimum() {
        return mRttMinimum != null ? mRttMinimum.intValue() : null;
    }

    public void setRttMinimum(Long rttMinimum) {
        mRttMinimum = rttMinimum;
    }

    public String getProtoUrlResult() {
        return mUrlResult;
    }

    public void setUrlResult(String urlResult) {
        mUrlResult = urlResult;
    }

    public String getProtoRcaCause1() {
        return mRcaCause1;
    }

    public void setRcaCause1(String rcaCause1) {
        mRcaCause1 = rcaCause1;
    }

    public String getProtoRcaCause2() {
        return mRcaCause2;
    }

    public void setRcaCause2(String rcaCause2) {
        mRcaCause2 = rcaCause2;
    }

    public Long getVolume() {
        return mVolume;
    }

    public void setVolume(Long volume) {
        mVolume = volume;
    }

    public String getProtoTypeTest() {
        return mTypeTest;
    }

    public void setTypeTest(String typeTest) {
        mTypeTest = typeTest;
    }

    public void setSessionTime(Long sessionTime) {
        mSessionTime = sessionTime;
    }

    public void setScoreModule(Integer scoreModule) {
        mScoreModule = scoreModule;
    }

    public Double getAgentAverageThroughput() {
        return mAgentAverageThroughput;
    }

    public void setAgentAverageThroughput(Double agentAverageThroughput) {
        mAgentAverageThroughput = agentAverageThroughput;
    }

    public void setThroughputTypeId(Integer throughputTypeId) {
        mThroughputTypeId = throughputTypeId;
    }

    public void setDateMscore(String dateMscore) {
        mDateMscore = dateMscore;
    }

    public void setIpPortDestination(String ipPortDestination) {
        mIpPortDestination = ipPortDestination;
    }

    public void setTcpCongestion(String tcpCongestion) {
        mTcpCongestion = tcpCongestion;
    }

    public void setSegmentsOut(Integer segmentsOut) {
        mSegmentsOut = segmentsOut;
    }

    public void setAcknowledgementsIn(Integer acknowledgementsIn) {
        mAcknowledgementsIn = acknowledgementsIn;
    }

    public void setRetransmitted(Integer retransmitted) {
        mRetransmitted = retransmitted;
    }

    public void setRetransmittedSack(Integer retransmittedSack) {
        mRetransmittedSack = retransmittedSack;
    }

    public void setRetransmittedRto(Integer retransmittedRto) {
        mRetransmittedRto = retransmittedRto;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setTcpOptions(String tcpOptions) {
        mTcpOptions = tcpOptions;
    }

    public void setInitialReceiverWindowSize(Long initialReceiverWindowSize) {
        mInitialReceiverWindowSize = initialReceiverWindowSize;
    }

    public void setMaximumReceiverWindowSize(Long maximumReceiverWindowSize) {
        mMaximumReceiverWindowSize = maximumReceiverWindowSize;
    }

    public void setNumberRtt(Integer numberRtt) {
        mNumberRtt = numberRtt;
    }

    public void setNumberSyn(Integer numberSyn) {
        mNumberSyn = numberSyn;
    }

    public void setNumberSynAck(Integer numberSynAck) {
        mNumberSynAck = numberSynAck;
    }

    public void setRootCauseAnalysisRwinPercent(Double rootCauseAnalysisRwinPercent) {
        mRootCauseAnalysisRwinPercent = rootCauseAnalysisRwinPercent;
    }

    public void setRootCauseAnalysisCongestionPercent(Double rootCauseAnalysisCongestionPercent) {
        mRootCauseAnalysisCongestionPercent = rootCauseAnalysisCongestionPercent;
    }

    public void setRootCauseAnalysisStallPercent(Double rootCauseAnalysisStallPercent) {
        mRootCauseAnalysisStallPercent = rootCauseAnalysisStallPercent;
    }

    public void setRootCauseAnalysisRetransPercent(Double rootCauseAnalysisRetransPercent) {
        mRootCauseAnalysisRetransPercent = rootCauseAnalysisRetransPercent;
    }

    public void setRootCauseAnalysisCwndPercent(Double rootCauseAnalysisCwndPercent) {
        mRootCauseAnalysisCwndPercent = rootCauseAnalysisCwndPercent;
    }

    public void setTargetRtt(Long targetRtt) {
        mTargetRtt = targetRtt;
    }

    public void setPercentile50Throughput(Double percentile50Throughput) {
        mPercentile50Throughput = percentile50Throughput;
    }

    public void setPercentile10Rtt(Long percentile10Rtt) {
        mPercentile10Rtt = percentile10Rtt;
    }

    public void setPercentile50Rtt(Long percentile50Rtt) {
        mPercentile50Rtt = percentile50Rtt;
    }

    public void setPercentile90Rtt(Long percentile90Rtt) {
        mPercentile90Rtt = percentile90Rtt;
    }

    public void setPercentile10Rwin(Long percentile10Rwin) {
        mPercentile10Rwin = percentile10Rwin;
    }

    public void setPercentile50Rwin(Long percentile50Rwin) {
        mPercentile50Rwin = percentile50Rwin;
    }

    public void setPercentile90Rwin(Long percentile90Rwin) {
        mPercentile90Rwin = percentile90Rwin;
    }

    public void setPercentile10Bif(Long percentile10Bif) {
        mPercentile10Bif = percentile10Bif;
    }

    public void setPercentile50Bif(Long percentile50Bif) {
        mPercentile50Bif = percentile50Bif;
    }

    public void setPercentile90Bif(Long percentile90Bif) {
        mPercentile90Bif = percentile90Bif;
    }

    public void setPercentile10Interack(Long percentile10Interack) {
        mPercentile10Interack = percentile10Interack;
    }

    public void setPercentile50Interack(Long percentile50Interack) {
        mPercentile50Interack = percentile50Interack;
    }

    public void setPercentile90Interack(Long percentile90Interack) {
        mPercentile90Interack = percentile90Interack;
    }

    public void setThreadsNumber(Integer threadsNumber) {
        mThreadsNumber = threadsNumber;
    }

    public void setThreadId(Long threadId) {
        mThreadId = threadId;
    }

    public void setMemoryLoadPercent(Double memoryLoadPercent) {
        mMemoryLoadPercent = memoryLoadPercent;
    }

    public void setCpuLoadPercent(Double cpuLoadPercent) {
        mCpuLoadPercent = cpuLoadPercent;
    }

    public void setNetThroughputRx(Double netThroughputRx) {
        mNetThroughputRx = netThroughputRx;
    }

    public void setNetThroughputTx(Double netThroughputTx) {
        mNetThroughputTx = netThroughputTx;
    }

    public void setNumberTests(Integer numberTests) {
        mNumberTests = numberTests;
    }

    public void setWorkingDirectory(Double workingDirectory) {
        mWorkingDirectory = workingDirectory;
    }

    public void setVarDirectory(Double varDirectory) {
        mVarDirectory = varDirectory;
    }

    public void setMscoreVersion(Integer mscoreVersion) {
        mMscoreVersion = mscoreVersion;
    }

    public void setTcpState(Integer tcpState) {
        mTcpState = tcpState;
    }

    public void setTcpCaState(Integer tcpCaState) {
        mTcpCaState = tcpCaState;
    }

    public void setRcaCause3(String rcaCause3) {
        mRcaCause3 = rcaCause3;
    }

    public void setPercentile10BurstUploadSentBytes(Integer percentile10BurstUploadSentBytes) {
        mPercentile10BurstUploadSentBytes = percentile10BurstUploadSentBytes;
    }

    public void setPercentile50BurstUploadSentBytes(Integer percentile50BurstUploadSentBytes) {
        mPercentile50BurstUploadSentBytes = percentile50BurstUploadSentBytes;
    }

    public void setPercentile90BurstUploadSentBytes(Integer percentile90BurstUploadSentBytes) {
        mPercentile90BurstUploadSentBytes = percentile90BurstUploadSentBytes;
    }

    public void setPercentile10BurstUploadReceivedBytes(Integer percentile10BurstUploadReceivedBytes) {
        mPercentile10BurstUploadReceivedBytes = percentile10BurstUploadReceivedBytes;
    }

    public void setPercentile50BurstUploadReceivedBytes(Integer percentile50BurstUploadReceivedBytes) {
        mPercentile50BurstUploadReceivedBytes = percentile50BurstUploadReceivedBytes;
    }

    public void setPercentile90BurstUploadReceivedBytes(Integer percentile90BurstUploadReceivedBytes) {
        mPercentile90BurstUploadReceivedBytes = percentile90BurstUploadReceivedBytes;
    }

    public void setPercentile10BurstDownloadSentBytes(Integer percentile10BurstDownloadSentBytes) {
        mPercentile10BurstDownloadSentBytes = percentile10BurstDownloadSentBytes;
    }

    public void setPercentile50BurstDownloadSentBytes(Integer percentile50BurstDownloadSentBytes) {
        mPercentile50BurstDownloadSentBytes = percentile50BurstDownloadSentBytes;
    }

    public void setPercentile90BurstDownloadSentBytes(Integer percentile90BurstDownloadSentBytes) {
        mPercentile90BurstDownloadSentBytes = percentile90BurstDownloadSentBytes;
    }

    public void setJitterBufferUnderun(Integer jitterBufferUnderun) {
        mJitterBufferUnderun = jitterBufferUnderun;
    }

    public void setJitterBufferOverflow(Integer jitterBufferOverflow) {
        mJitterBufferOverflow = jitterBufferOverflow;
    }

    public void setProcessIdentifier(Integer processIdentifier) {
        mProcessIdentifier = processIdentifier;
    }

    public void setIpPortSource(String ipPortSource) {
        mIpPortSource = ipPortSource;
    }

    public void setGeoIpAs(String geoIpAs) {
        mGeoIpAs = geoIpAs;
    }

    public void setGeoIpCountry(String geoIpCountry) {
        mGeoIpCountry = geoIpCountry;
    }

    public void setGeoIpCity(String geoIpCity) {
        mGeoIpCity = geoIpCity;
    }

    public Long getServiceAccess() {
        return mServiceAccess;
    }

    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

    public Integer getThroughputTypeId() {
        return mThroughputTypeId;
    }

    public String getDateMscore() {
        return mDateMscore;
    }

    public String getIpPortDestination() {
        return mIpPortDestination;
    }

    public String getTcpCongestion() {
        return mTcpCongestion;
    }

    public Integer getSegmentsOut() {
        return mSegmentsOut;
    }

    public Integer getAcknowledgementsIn() {
        return mAcknowledgementsIn;
    }

    public Integer getRetransmitted() {
        return mRetransmitted;
    }

    public Integer getRetransmittedSack() {
        return mRetransmittedSack;
    }

    public Integer getRetransmittedRto() {
        return mRetransmittedRto;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public String getTcpOptions() {
        return mTcpOptions;
    }

    public Long getInitialReceiverWindowSize() {
        return mInitialReceiverWindowSize;
    }

    public Long getMaximumReceiverWindowSize() {
        return mMaximumReceiverWindowSize;
    }

    public Integer getNumberRtt() {
        return mNumberRtt;
    }

    public Integer getNumberSyn() {
        return mNumberSyn;
    }

    public Integer getNumberSynAck() {
        return mNumberSynAck;
    }

    public Double getRootCauseAnalysisRwinPercent() {
        return mRootCauseAnalysisRwinPercent;
    }

    public Double getRootCauseAnalysisCongestionPercent() {
        return mRootCauseAnalysisCongestionPercent;
    }

    public Double getRootCauseAnalysisStallPercent() {
        return mRootCauseAnalysisStallPercent;
    }

    public Double getRootCauseAnalysisRetransPercent() {
        return mRootCauseAnalysisRetransPercent;
    }

    public Double getRootCauseAnalysisCwndPercent() {
        return mRootCauseAnalysisCwndPercent;
    }

    public Long getTargetRtt() {
        return mTargetRtt;
    }

    public Double getPercentile50Throughput() {
        return mPercentile50Throughput;
    }

    public Long getPercentile10Rtt() {
        return mPercentile10Rtt;
    }

    public Long getPercentile50Rtt() {
        return mPercentile50Rtt;
    }

    public Long getPercentile90Rtt() {
        return mPercentile90Rtt;
    }

    public Long getPercentile10Rwin() {
        return mPercentile10Rwin;
    }

    public Long getPercentile50Rwin() {
        return mPercentile50Rwin;
    }

    public Long getPercentile90Rwin() {
        return mPercentile90Rwin;
    }

    public Long getPercentile10Bif() {
        return mPercentile10Bif;
    }

    public Long getPercentile50Bif() {
        return mPercentile50Bif;
    }

    public Long getPercentile90Bif() {
        return mPercentile90Bif;
    }

    public Long getPercentile10Interack() {
        return mPercentile10Interack;
    }

    public Long getPercentile50Interack() {
        return mPercentile50Interack;
    }

    public Long getPercentile90Interack() {
        return mPercentile90Interack;
    }

    public Integer getThreadsNumber() {
        return mThreadsNumber;
    }

    public Long getThreadId() {
        return mThreadId;
    }

    public Double getMemoryLoadPercent() {
        return mMemoryLoadPercent;
    }

    public Double getCpuLoadPercent() {
        return mCpuLoadPercent;
    }

    public Double getNetThroughputRx() {
        return mNetThroughputRx;
    }

    public Double getNetThroughputTx() {
        return mNetThroughputTx;
    }

    public Integer getNumberTests() {
        return mNumberTests;
    }

    public Double getWorkingDirectory() {
        return mWorkingDirectory;
    }

    public Double getVarDirectory() {
        return mVarDirectory;
    }

    public Integer getMscoreVersion() {
        return mMscoreVersion;
    }

    public Integer getTcpState() {
        return mTcpState;
    }

    public Integer getTcpCaState() {
        return mTcpCaState;
    }

    public String getRcaCause3() {
        return mRcaCause3;
    }

    public Integer getPercentile10BurstUploadSentBytes() {
        return mPercentile10BurstUploadSentBytes;
    }

    public Integer getPercentile50BurstUploadSentBytes() {
        return mPercentile50BurstUploadSentBytes;
    }

    public Integer getPercentile90BurstUploadSentBytes() {
        return mPercentile90BurstUploadSentBytes;
    }

    public Integer getPercentile10BurstUploadReceivedBytes() {
        return mPercentile10BurstUploadReceivedBytes;
    }

    public Integer getPercentile50BurstUploadReceivedBytes() {
        return mPercentile50BurstUploadReceivedBytes;
    }

    public Integer getPercentile90BurstUploadReceivedBytes() {
        return mPercentile90BurstUploadReceivedBytes;
    }

    public Integer getPercentile10BurstDownloadSentBytes() {
        return mPercentile10BurstDownloadSentBytes;
    }

    public Integer getPercentile50BurstDownloadSentBytes() {
        return mPercentile50BurstDownloadSentBytes;
    }

    public Integer getPercentile90BurstDownloadSentBytes() {
        return mPercentile90BurstDownloadSentBytes;
    }

    public Integer getJitterBufferUnderun() {
        return mJitterBufferUnderun;
    }

    public Integer getJitterBufferOverflow() {
        return mJitterBufferOverflow;
    }

    public Integer getProcessIdentifier() {
        return mProcessIdentifier;
    }

    public String getIpPortSource() {
        return mIpPortSource;
    }

    public String getGeoIpAs() {
        return mGeoIpAs;
    }

    public String getGeoIpCountry() {
        return mGeoIpCountry;
    }

    public String getGeoIpCity() {
        return mGeoIpCity;
    }

    public void setNumberSocketsActive(Integer numberSocketsActive) {
        mNumberSocketsActive = numberSocketsActive;
    }

    public void setRetransmittedPercent(Double retransmittedPercent) {
        mRetransmittedPercent = retransmittedPercent;
    }

    public String getMscoreCustomString1() {
        return mMscoreCustomString1;
    }

    public void setMscoreCustomString1(String mscoreCustomString1) {
        mMscoreCustomString1 = mscoreCustomString1;
    }

    public String getMscoreCustomString2() {
        return mMscoreCustomString2;
    }

    public void setMscoreCustomString2(String mscoreCustomString2) {
        mMscoreCustomString2 = mscoreCustomString2;
    }

    public String getMscoreCustomString3() {
        return mMscoreCustomString3;
    }

    public void setMscoreCustomString3(String mscoreCustomString3) {
        mMscoreCustomString3 = mscoreCustomString3;
    }

    public String getMscoreCustomString4() {
        return mMscoreCustomString4;
    }

    public void setMscoreCustomString4(String mscoreCustomString4) {
        mMscoreCustomString4 = mscoreCustomString4;
    }

    public String getMscoreCustomString5() {
        return mMscoreCustomString5;
    }

    public void setMscoreCustomString5(String mscoreCustomString5) {
        mMscoreCustomString5 = mscoreCustomString5;
    }

    public String getMscoreCustomString6() {
        return mMscoreCustomString6;
    }

    public void setMscoreCustomString6(String mscoreCustomString6) {
        mMscoreCustomString6 = mscoreCustomString6;
    }

    public String getMscoreCustomString7() {
        return mMscoreCustomString7;
    }

    public void setMscoreCustomString7(String mscoreCustomString7) {
        mMscoreCustomString7 = mscoreCustomString7;
    }

    public String getMscoreCustomString8() {
        return mMscoreCustomString8;
    }

    public void setMscoreCustomString8(String mscoreCustomString8) {
        mMscoreCustomString8 = mscoreCustomString8;
    }

    public String getMscoreCustomString9() {
        return mMscoreCustomString9;
    }

    public void setMscoreCustomString9(String mscoreCustomString9) {
        mMscoreCustomString9 = mscoreCustomString9;
    }

    public String getMscoreCustomString10() {
        return mMscoreCustomString10;
    }

    public void setMscoreCustomString10(String mscoreCustomString10) {
        mMscoreCustomString10 = mscoreCustomString10;
    }

    public String getMscoreCustomString11() {
        return mMscoreCustomString11;
    }

    public void setMscoreCustomString11(String mscoreCustomString11) {
        mMscoreCustomString11 = mscoreCustomString11;
    }

    public String getMscoreCustomString12() {
        return mMscoreCustomString12;
    }

    public void setMscoreCustomString12(String mscoreCustomString12) {
        mMscoreCustomString12 = mscoreCustomString12;
    }

    public String getMscoreCustomString13() {
        return mMscoreCustomString13;
    }

    public void setMscoreCustomString13(String mscoreCustomString13) {
        mMscoreCustomString13 = mscoreCustomString13;
    }

    public String getMscoreCustomString14() {
        return mMscoreCustomString14;
    }

    public void setMscoreCustomString14(String mscoreCustomString14) {
        mMscoreCustomString14 = mscoreCustomString14;
    }

    public String getMscoreCustomString15() {
        return mMscoreCustomString15;
    }

    public void setMscoreCustomString15(String mscoreCustomString15) {
        mMscoreCustomString15 = mscoreCustomString15;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mSid), FieldEncoder.toFieldString(mEndId), FieldEncoder.toFieldString(mServiceAccess), FieldEncoder.toFieldString(mTerminaisonCode), FieldEncoder.toFieldString(mSize), FieldEncoder.toFieldString(mNumberSocketsConfiguration), FieldEncoder.toFieldString(mUrl), FieldEncoder.toFieldString(mPort), FieldEncoder.toFieldString(mDirection), FieldEncoder.toFieldString(mAchievableThroughput), FieldEncoder.toFieldString(mTimeElapsed), FieldEncoder.toFieldString(mJitterAverage), FieldEncoder.toFieldString(mThroughput), FieldEncoder.toFieldString(mPercentile90Throughput), FieldEncoder.toFieldString(mJitterMaximum), FieldEncoder.toFieldString(mMeanOpinionScore), FieldEncoder.toFieldString(mPercentile10Throughput), FieldEncoder.toFieldString(mJitterMinimum), FieldEncoder.toFieldString(mMscoreModule), FieldEncoder.toFieldString(mNumberSocketsActive), FieldEncoder.toFieldString(mRetransmittedPercent), FieldEncoder.toFieldString(mRttAverage), FieldEncoder.toFieldString(mRttMaximum), FieldEncoder.toFieldString(mRttMinimum), FieldEncoder.toFieldString(mUrlResult), FieldEncoder.toFieldString(mRcaCause1), FieldEncoder.toFieldString(mRcaCause2), FieldEncoder.toFieldString(mVolume), FieldEncoder.toFieldString(mTypeTest), FieldEncoder.toFieldString(mSessionTime), FieldEncoder.toFieldString(mScoreModule), FieldEncoder.toFieldString(mAgentAverageThroughput), FieldEncoder.toFieldString(mThroughputTypeId), FieldEncoder.toFieldString(mDateMscore), FieldEncoder.toFieldString(mIpPortDestination), FieldEncoder.toFieldString(mTcpCongestion), FieldEncoder.toFieldString(mSegmentsOut), FieldEncoder.toFieldString(mAcknowledgementsIn), FieldEncoder.toFieldString(mRetransmitted), FieldEncoder.toFieldString(mRetransmittedSack), FieldEncoder.toFieldString(mRetransmittedRto), FieldEncoder.toFieldString(mUserAgent), FieldEncoder.toFieldString(mTcpOptions), FieldEncoder.toFieldString(mInitialReceiverWindowSize), FieldEncoder.toFieldString(mMaximumReceiverWindowSize), FieldEncoder.toFieldString(mNumberRtt), FieldEncoder.toFieldString(mNumberSyn), FieldEncoder.toFieldString(mNumberSynAck), FieldEncoder.toFieldString(mRootCauseAnalysisRwinPercent), FieldEncoder.toFieldString(mRootCauseAnalysisCongestionPercent), FieldEncoder.toFieldString(mRootCauseAnalysisStallPercent), FieldEncoder.toFieldString(mRootCauseAnalysisRetransPercent), FieldEncoder.toFieldString(mRootCauseAnalysisCwndPercent), FieldEncoder.toFieldString(mTargetRtt), FieldEncoder.toFieldString(mPercentile50Throughput), FieldEncoder.toFieldString(mPercentile10Rtt), FieldEncoder.toFieldString(mPercentile50Rtt), FieldEncoder.toFieldString(mPercentile90Rtt), FieldEncoder.toFieldString(mPercentile10Rwin), FieldEncoder.toFieldString(mPercentile50Rwin), FieldEncoder.toFieldString(mPercentile90Rwin), FieldEncoder.toFieldString(mPercentile10Bif), FieldEncoder.toFieldString(mPercentile50Bif), FieldEncoder.toFieldString(mPercentile90Bif), FieldEncoder.toFieldString(mPercentile10Interack), FieldEncoder.toFieldString(mPercentile50Interack), FieldEncoder.toFieldString(mPercentile90Interack), FieldEncoder.toFieldString(mThreadsNumber), FieldEncoder.toFieldString(mThreadId), FieldEncoder.toFieldString(mMemoryLoadPercent), FieldEncoder.toFieldString(mCpuLoadPercent), FieldEncoder.toFieldString(mNetThroughputRx), FieldEncoder.toFieldString(mNetThroughputTx), FieldEncoder.toFieldString(mNumberTests), FieldEncoder.toFieldString(mWorkingDirectory), FieldEncoder.toFieldString(mVarDirectory), FieldEncoder.toFieldString(mMscoreVersion), FieldEncoder.toFieldString(mTcpState), FieldEncoder.toFieldString(mTcpCaState), FieldEncoder.toFieldString(mRcaCause3), FieldEncoder.toFieldString(mPercentile10BurstUploadSentBytes), FieldEncoder.toFieldString(mPercentile50BurstUploadSentBytes), FieldEncoder.toFieldString(mPercentile90BurstUploadSentBytes), FieldEncoder.toFieldString(mPercentile10BurstUploadReceivedBytes), FieldEncoder.toFieldString(mPercentile50BurstUploadReceivedBytes), FieldEncoder.toFieldString(mPercentile90BurstUploadReceivedBytes), FieldEncoder.toFieldString(mPercentile10BurstDownloadSentBytes), FieldEncoder.toFieldString(mPercentile50BurstDownloadSentBytes), FieldEncoder.toFieldString(mPercentile90BurstDownloadSentBytes), FieldEncoder.toFieldString(mJitterBufferUnderun), FieldEncoder.toFieldString(mJitterBufferOverflow), FieldEncoder.toFieldString(mProcessIdentifier), FieldEncoder.toFieldString(mIpPortSource), FieldEncoder.toFieldString(mGeoIpAs), FieldEncoder.toFieldString(mGeoIpCountry), FieldEncoder.toFieldString(mGeoIpCity));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mSid);
        dest.writeValue(mEndId);
        dest.writeValue(mServiceAccess);
        dest.writeValue(mTerminaisonCode);
        dest.writeValue(mSize);
        dest.writeValue(mNumberSocketsConfiguration);
        dest.writeValue(mUrl);
        dest.writeValue(mPort);
        dest.writeValue(mDirection);
        dest.writeValue(mAchievableThroughput);
        dest.writeValue(mTimeElapsed);
        dest.writeValue(mJitterAverage);
        dest.writeValue(mThroughput);
        dest.writeValue(mPercentile90Throughput);
        dest.writeValue(mJitterMaximum);
        dest.writeValue(mMeanOpinionScore);
        dest.writeValue(mPercentile10Throughput);
        dest.writeValue(mJitterMinimum);
        dest.writeValue(mMscoreModule);
        dest.writeValue(mNumberSocketsActive);
        dest.writeValue(mRetransmittedPercent);
        dest.writeValue(mRttAverage);
        dest.writeValue(mRttMaximum);
        dest.writeValue(mRttMinimum);
        dest.writeValue(mUrlResult);
        dest.writeValue(mRcaCause1);
        dest.writeValue(mRcaCause2);
        dest.writeValue(mVolume);
        dest.writeValue(mTypeTest);
        dest.writeValue(mSessionTime);
        dest.writeValue(mScoreModule);
        dest.writeValue(mAgentAverageThroughput);
        dest.writeValue(mThroughputTypeId);
        dest.writeValue(mDateMscore);
        dest.writeValue(mIpPortDestination);
        dest.writeValue(mTcpCongestion);
        dest.writeValue(mSegmentsOut);
        dest.writeValue(mAcknowledgementsIn);
        dest.writeValue(mRetransmitted);
        dest.writeValue(mRetransmittedSack);
        dest.writeValue(mRetransmittedRto);
        dest.writeValue(mUserAgent);
        dest.writeValue(mTcpOptions);
        dest.writeValue(mInitialReceiverWindowSize);
        dest.writeValue(mMaximumReceiverWindowSize);
        dest.writeValue(mNumberRtt);
        dest.writeValue(mNumberSyn);
        dest.writeValue(mNumberSynAck);
        dest.writeValue(mRootCauseAnalysisRwinPercent);
        dest.writeValue(mRootCauseAnalysisCongestionPercent);
        dest.writeValue(mRootCauseAnalysisStallPercent);
        dest.writeValue(mRootCauseAnalysisRetransPercent);
        dest.writeValue(mRootCauseAnalysisCwndPercent);
        dest.writeValue(mTargetRtt);
        dest.writeValue(mPercentile50Throughput);
        dest.writeValue(mPercentile10Rtt);
        dest.writeValue(mPercentile50Rtt);
        dest.writeValue(mPercentile90Rtt);
        dest.writeValue(mPercentile10Rwin);
        dest.writeValue(mPercentile50Rwin);
        dest.writeValue(mPercentile90Rwin);
        dest.writeValue(mPercentile10Bif);
        dest.writeValue(mPercentile50Bif);
        dest.writeValue(mPercentile90Bif);
        dest.writeValue(mPercentile10Interack);
        dest.writeValue(mPercentile50Interack);
        dest.writeValue(mPercentile90Interack);
        dest.writeValue(mThreadsNumber);
        dest.writeValue(mThreadId);
        dest.writeValue(mMemoryLoadPercent);
        dest.writeValue(mCpuLoadPercent);
        dest.writeValue(mNetThroughputRx);
        dest.writeValue(mNetThroughputTx);
        dest.writeValue(mNumberTests);
        dest.writeValue(mWorkingDirectory);
        dest.writeValue(mVarDirectory);
        dest.writeValue(mMscoreVersion);
        dest.writeValue(mTcpState);
        dest.writeValue(mTcpCaState);
        dest.writeValue(mRcaCause3);
        dest.writeValue(mPercentile10BurstUploadSentBytes);
        dest.writeValue(mPercentile50BurstUploadSentBytes);
        dest.writeValue(mPercentile90BurstUploadSentBytes);
        dest.writeValue(mPercentile10BurstUploadReceivedBytes);
        dest.writeValue(mPercentile50BurstUploadReceivedBytes);
        dest.writeValue(mPercentile90BurstUploadReceivedBytes);
        dest.writeValue(mPercentile10BurstDownloadSentBytes);
        dest.writeValue(mPercentile50BurstDownloadSentBytes);
        dest.writeValue(mPercentile90BurstDownloadSentBytes);
        dest.writeValue(mJitterBufferUnderun);
        dest.writeValue(mJitterBufferOverflow);
        dest.writeValue(mProcessIdentifier);
        dest.writeValue(mIpPortSource);
        dest.writeValue(mGeoIpAs);
        dest.writeValue(mGeoIpCountry);
        dest.writeValue(mGeoIpCity);
        dest.writeValue(mMscoreCustomString1);
        dest.writeValue(mMscoreCustomString2);
        dest.writeValue(mMscoreCustomString3);
        dest.writeValue(mMscoreCustomString4);
        dest.writeValue(mMscoreCustomString5);
        dest.writeValue(mMscoreCustomString6);
        dest.writeValue(mMscoreCustomString7);
        dest.writeValue(mMscoreCustomString8);
        dest.writeValue(mMscoreCustomString9);
        dest.writeValue(mMscoreCustomString10);
        dest.writeValue(mMscoreCustomString11);
        dest.writeValue(mMscoreCustomString12);
        dest.writeValue(mMscoreCustomString13);
        dest.writeValue(mMscoreCustomString14);
        dest.writeValue(mMscoreCustomString15);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
