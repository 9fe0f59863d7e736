/*
 * Configuration for mscore scoring post-processing. It wraps an MScoreConfiguration, exposes its
 * settings through getters and decides whether a kpi still needs scoring. It also creates the
 * ScoringPostProcessor that does the scoring. shouldPostProcessKpi answers true when the kpi has
 * no mscore, no shooter, or a shooter whose computed-result fields are all null. updateKpi marks a
 * kpi as finally failed by stamping its shooter with an end id and a termination text before
 * handing it to the base class.
 */
package com.v3d.equalcore.internal.kpi.postprocessing.scoring;

import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;

import android.content.Context;

import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorConfiguration;

import util.log.Log2;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;
import fr.v3d.model.proto.StringValue;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.AlarmScheduler;

public class MSCoreKpiPostProcessorConfiguration extends KpiPostProcessorConfiguration<MSCoreKpiPostProcessorConfiguration, ScoringPostProcessor> {

    private final MScoreConfiguration mMscoreConfiguration;
    public static final int DEFAULT_MAX_RETRIES = 5;
    public static final int DEFAULT_TIMEOUT_IN_MS = 10000;
    private static final int MSCORE_BAD_SERVER_CONFIGURATION_ERR_CODE = 504;
    private static final int MSCORE_SUCCESS_ERR_CODE = 0;
    private static final int MSCORE_DNS_FAIL_ERR_CODE = 401;
    private static final int MSCORE_SOCK_CREAT_FAIL_ERR_CODE = 402;
    private static final int MSCORE_SOCK_CONN_FAIL_ERR_CODE = 403;
    private static final int MSCORE_GET_INTF_NAME_FAIL_ERR_CODE = 410;
    private static final int MSCORE_OPERATION_FAIL_ERR_CODE = 444;
    private static final int MSCORE_TEST_THREAD_FAIL_ERR_CODE = 443;
    private static final int MSCORE_MEMORY_ALLOCATION_FAILED_ERR_CODE = 12;
    /**
     * These four codes, 446 to 449, are the only ones for which shouldKeepForPostProcessing
     * returns true.
     */
    private static final int MSCORE_PREPARE_UPDATE_RESULTS_FAIL_ERR_CODE = 446;
    private static final int MSCORE_UPDATE_RESULTS_FAIL_ERR_CODE = 447;
    private static final int MSCORE_UPDATE_RESULTS_RESP_KO_ERR_CODE = 448;
    private static final int MSCORE_UPDATE_RESULTS_PARSE_RESP_FAIL_ERR_CODE = 449;
    private static final int MSCORE_OPERATION_RESP_KO_ERR_CODE = 445;
    private static final int MSCORE_UNSUPPORTED_API_VERSION_ERR_CODE = 505;
    private static final int MSCORE_UNEXPECTED_SERVER_RESPONSE_ERR_CODE = 506;

    public MSCoreKpiPostProcessorConfiguration(
            final int retry,
            final int maxRetries,
            final List<KpiPostProcessorConfiguration<?, ?>> alternatives,
            final MScoreConfiguration config) {
        super(retry, maxRetries, alternatives);
        // config must be non-null: it is read here for logging, and the one-argument constructor
        // reads its fields before delegating.
        Log2.debug("V3D-KPI-POSTPROCESSING", "init mscore post process config with retry count : " + config.retry);
        mMscoreConfiguration = config;
    }

    public MSCoreKpiPostProcessorConfiguration(
            final MScoreConfiguration config) {
        // Takes retry and maxRetries from config at construction time and passes no alternatives.
        this(config.retry, config.maxRetries, null, config);
    }

    public MScoreConfiguration getMscoreConfiguration() {
        return mMscoreConfiguration;
    }


    /**
     * Check if Mscore computed results are empty.
     * @param shooter the shooter part to check
     * @return True if empty, false otherwise
     */

    private boolean areMscoreComputedResultsEmpty(Shooter shooter) {
        // Checks only fields filled by the computation; a single non-null field among them means
        // results exist and the kpi is not processed again.
        boolean areEmpty =
                shooter.date_iso8601_with_timezone == null &&
                shooter.mscore_version == null &&
                shooter.process_identifier == null &&
                shooter.tcp_congestion_control_machine == null &&
                shooter.jitter_buffer_overflow == null &&
                shooter.jitter_buffer_underrun == null &&
                shooter.root_cause_analysis_1 == null &&
                shooter.root_cause_analysis_2 == null &&
                shooter.root_cause_analysis_3 == null &&
                shooter.th == null &&
                shooter.th_max == null &&
                shooter.max_theoretical_throughput == null &&
                shooter.number_of_selected_servers == null &&
                shooter.number_of_servers == null;
        return areEmpty;
    }

    /**
     * Should we keep this kpi for post processing.
     *
     * @param code
     *            The error code
     * @return True if we need to postprocess the kpi
     */
    public static boolean shouldKeepForPostProcessing(final int code) {
        Log2.warning("V3D-KPI-POSTPROCESSING", " UDP Kpi extended code : " + code);

        // Builds a fresh list on each call and tests membership; for example 447 gives true, while
        // 0 or 504 gives false.
        return new ArrayList<Integer>() {

            {
                add(MSCORE_PREPARE_UPDATE_RESULTS_FAIL_ERR_CODE);
                add(MSCORE_UPDATE_RESULTS_FAIL_ERR_CODE);
                add(MSCORE_UPDATE_RESULTS_RESP_KO_ERR_CODE);
                add(MSCORE_UPDATE_RESULTS_PARSE_RESP_FAIL_ERR_CODE);
        }}.contains(code);
    }

    //=========================== Getters =================================

    long getExpiration() {
        return mMscoreConfiguration.expiration;
    }

    /**
     * Reads maxRetries from the wrapped configuration, which can differ from the maxRetries handed
     * to the four-argument constructor.
     */
    public int getMaxRetries () {
        return mMscoreConfiguration.maxRetries;
    }

    String getUrl() {
        return mMscoreConfiguration.url;
    }

    String getSamples() {
        // samples must be set in the wrapped configuration, since its value is read without a null
        // check.
        return mMscoreConfiguration.samples.value;
    }

    @Override
    public int getTimeOutMillis() {
        // timeout is a nullable Integer; when it is absent, 5000 ms is used.
        return mMscoreConfiguration.timeout != null ? mMscoreConfiguration.timeout : 5000;
    }

    /**
     * Check whether the mscore kpi should be post processed.
     *
     * @return true if the shooter results are missing or empty, false otherwise
     */
    @Override
    protected boolean shouldPostProcessKpi(Kpi baseKpi, long reason) {
        Mscore mscore = baseKpi.mscore;

        Shooter lastShooterKpi = null;

        if (mscore != null) {
            lastShooterKpi = mscore.shooter;
        }

        // A missing mscore or shooter means nothing has been computed yet, so the kpi needs
        // processing.
        if (mscore == null || lastShooterKpi == null) {
            return true;
        }

        boolean shouldPost = areMscoreComputedResultsEmpty(lastShooterKpi);

        Log2.info("V3D-KPI-POSTPROCESSING", "shouldPostProcessKpi = " + shouldPost);
        return shouldPost;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder()
                .append("MSCoreKpiPostProcessorConfiguration{")
                .append("url=").append(mMscoreConfiguration.url)
                .append("expiration=").append(mMscoreConfiguration.expiration)
                .append("retry=").append(mMscoreConfiguration.retry)
                .append("gps enabled=").append(mMscoreConfiguration.gpsEnabled)
                .append("sid=").append(mMscoreConfiguration.sid)
                .append("timeout=").append(mMscoreConfiguration.timeout)
                .append("}");

        return stringBuilder.toString();
    }

    @Override
    public void updateKpi(KpiPostProcessingTrackerFile fileTracker, Kpi postedKpi) {

        /**
         * Check we have a saved mscore kpi!
         */
        Kpi lastKnownKpi = null;

        // With no posted kpi, the kpi saved in the tracker file is used instead.
        if (postedKpi == null) {
            PostProcessingTracker errorTracker = fileTracker.getPostProcessingTracker();
            lastKnownKpi = errorTracker.kpi;
        }

        Kpi trackerKpi = postedKpi == null ? lastKnownKpi : postedKpi;

        if (trackerKpi != null) {
            Mscore mscore = trackerKpi.mscore;
            if (mscore != null) {
                // Keeps any existing shooter fields, or starts from an empty shooter, then sets
                // end_id to 5 and a fixed termination message.
                Shooter terminalShooter = (mscore.shooter != null ? mscore.shooter.newBuilder() : new Shooter.Builder())
                        .end_id(new Int32Value.Builder().value(5).build())
                        .terminaison_code(new StringValue.Builder()
                                .value("Data computation failed maximum attempts number reached").build())
                        .build();

                // The base update is reached only from here, so a kpi without mscore, or a case
                // with neither a posted nor a saved kpi, is never passed to super.
                postedKpi = trackerKpi.newBuilder()
                        .mscore(mscore.newBuilder()
                                .shooter(
                                        terminalShooter
                                ).build())
                        .build();
                super.updateKpi(fileTracker, postedKpi);
            }
        }
    }

    @Override
    public ScoringPostProcessor getPostProcessor(Context context,
                                                 KpiPostProcessingTrackerFile fileTracker,
                                                 KpiPostProcessorCallback kpiPostProcessorCallback,
                                                 AlarmScheduler kpiAnonymousFilter) {
        // context is not used here; fileUtils is passed as null, and the AlarmScheduler becomes
        // the processor's kpiAnonymousFilter.
        return new ScoringPostProcessor(fileTracker, this, kpiPostProcessorCallback,
                null,
                kpiAnonymousFilter);
    }
}
