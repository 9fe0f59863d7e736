package com.v3d.equalcore.internal.kpi.postprocessing

import android.content.Context
import app.dispatch.AlarmScheduler
import fr.v3d.model.proto.Kpi
import util.log.Log2

/**
 * Contains configuration data for KpiPostProcessor.
 * Each new configuration should have its own KpiPostProcessor implementation
 */
abstract class KpiPostProcessorConfiguration<
        Self : KpiPostProcessorConfiguration<Self, T>,
        T : KpiPostProcessor<Self, *>
        >(
    var retry: Int = 0,
    private val maxRetries: Int = 1,
    kpiPostProcessorConfigurationDependencies: List<KpiPostProcessorConfiguration<*, *>>? = null
) {

    companion object {
        private const val TAG = "V3D-KPI-POSTPROCESSING"
        const val TIMEOUT_MILLIS = 5000
    }

    /**
     * The dependencies are copied into this list, so later changes to the caller's list do not
     * affect this configuration.
     */
    private val kpiPostProcessorConfigurationDependencies =
        ArrayList<KpiPostProcessorConfiguration<*, *>>()

    /**
     * Each configuration builds its own processor type, which is bound through the Self and T
     * parameters.
     */
    abstract fun getPostProcessor(
        context: Context,
        kpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile,
        callback: KpiPostProcessorCallback,
        alarmScheduler: AlarmScheduler?
    ): T

    init {
        if (kpiPostProcessorConfigurationDependencies != null) {
            this.kpiPostProcessorConfigurationDependencies.addAll(
                kpiPostProcessorConfigurationDependencies
            )
        }
    }

    /**
     * Checks that no dependency still has to post process the kpi.
     * If any configuration in the dependencies returns true on [shouldPostProcessKpi], this configuration
     * depends on it and that one has to be finished before proceeding further.
     */
    private fun areDependenciesValid(kpi: Kpi): Boolean {
        // A dependency blocks this configuration while it still wants to process the same kpi. An
        // empty list never blocks.
        if (kpiPostProcessorConfigurationDependencies.isNotEmpty()) {
            for (pKpiPostProcessorConfiguration in kpiPostProcessorConfigurationDependencies) {
                // Dependencies are checked with their default time argument, the current clock,
                // not the time given to shouldRun.
                if (pKpiPostProcessorConfiguration.shouldPostProcessKpi(kpi)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Checks if max number of retries is achieved or not to allow try again or not.
     *
     * @return false if the max retries are not achieved, otherwise will return true.
     */
    fun hasExceededMaxRetries(): Boolean {
        Log2.warning(TAG, "Retry exceeded? $retry / $maxRetries")
        // Reaching maxRetries counts as exceeded. With maxRetries 1, the first attempt runs at
        // retry 0, and after one increment no further attempt is allowed. With maxRetries 0,
        // nothing ever runs.
        return retry >= maxRetries
    }

    /**
     * Increment the retry counter.
     */
    fun incrementRetry() {
        retry++
    }

    /**
     * Checks if dependencies are valid and the kpi needs post process or not. Also checks if the number
     * of retries is achieved or not.
     */
    fun shouldRun(pKpi: Kpi): Boolean {
        // Uses the wall clock. Pass an explicit time to the overload for deterministic checks.
        return shouldRun(pKpi, System.currentTimeMillis())
    }

    /**
     * Update kpi in the disk file after the kpiPostProcessing reaches its max attempts/retries.
     *
     * @param pKpiPostProcessingTrackerFile The kpiPostProcessingTrackerFile of the kpi.
     * @param pKpi                          The kpi to update
     */
    open fun updateKpi(pKpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile, pKpi: Kpi?) {
        // A null kpi leaves the tracker file untouched.
        if (pKpi != null) {
            val tracker = pKpiPostProcessingTrackerFile.postProcessingTracker
            // Only the kpi is replaced. The other tracker fields are carried over by newBuilder.
            pKpiPostProcessingTrackerFile.updatePostProcessingTracker(
                tracker.newBuilder().setKpi(pKpi).build()
            )
            Log2.info(
                TAG,
                "Update kpi after max attempts reached = $pKpi"
            )
        }
    }

    /**
     * Timeout of the post processing in milliseconds. Subclasses may override it.
     */
    open val timeOutMillis: Int
        get() = TIMEOUT_MILLIS

    /**
     * Checks if the kpi needs to be processed or not
     */
    protected abstract fun shouldPostProcessKpi(
        kpi: Kpi,
        currentTimeMillis: Long = System.currentTimeMillis()
    ): Boolean

    /**
     * Combines [shouldPostProcessKpi], [areDependenciesValid] and the retry state.
     */
    fun shouldRun(kpi: Kpi, pCurrentTimeMillis: Long): Boolean {
        // Both checks are evaluated before combining, so they run and get logged even when retries
        // are exhausted.
        val areDependenciesValid = areDependenciesValid(kpi)
        val shouldPostProcessKpi = shouldPostProcessKpi(kpi, pCurrentTimeMillis)
        // Uses the same threshold as hasExceededMaxRetries, so the two always agree.
        val shouldRun = retry < maxRetries && areDependenciesValid && shouldPostProcessKpi
        Log2.warning(
            TAG,
            "shouldRun() = $shouldRun : retry state = $retry/$maxRetries, dependencies valid? = $areDependenciesValid, " +
                    "kpi invalid? = $shouldPostProcessKpi"
        )
        return shouldRun
    }
}
