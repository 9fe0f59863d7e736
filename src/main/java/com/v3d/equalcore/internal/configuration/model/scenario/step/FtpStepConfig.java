/*
 * Describes an FTP throughput step. Besides the common step settings handed to BaseStepConfig, it
 * keeps the transfer direction, a latency flag and a map of detail configs keyed by detailed
 * network generation. The executor built by getStepExecutor receives this object and can read
 * those values back through the getters, for example by looking up the detail config for the
 * current generation. The step always reports the FTP service and a need for a network connection.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import com.v3d.android.library.core.configuration.RoamingMode;
import config.step.StepFilterConfig;
import config.step.StepTriggerConfig;
import app.kpi3.KpiFilter;
import settings.SettingsProvider;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickThroughputStepDetail;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import com.v3d.equalcore.internal.scenario.step.ftp.FtpStepExecutor;

import java.util.HashMap;
import java.util.List;

import engine.ConditionChecker;
import engine.ConfigurationRulesManager;
import engine.EventManager;

public class FtpStepConfig extends BaseStepConfig implements EQOnClickThroughputStepDetail {

    private final EQDirection mDirection;

    private final boolean mLatencyEnabled;

    /**
     * The map is stored as given, not copied, so changes the caller makes to it, or makes through
     * getDetails(), are seen by this config.
     */
    private final HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> mDetails;

    /**
     * Constructor
     */
    public FtpStepConfig(boolean byPassUserActivity,
                         boolean wiFiModeEnabled,
                         List<StepTriggerConfig> triggerList,
                         List<StepFilterConfig> filters,
                         GpsConfiguration gps,
                         EQDirection direction,
                         boolean latencyEnabled,
                         HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> detailMap,
                         RoamingMode roamingMode) {
        super(byPassUserActivity, wiFiModeEnabled, triggerList, filters, gps, roamingMode);

        //Save configuration information
        mDirection = direction;
        mLatencyEnabled = latencyEnabled;
        mDetails = detailMap;
    }

    /**
     * Return FTP step details for the given generation
     */
    public FtpStepDetailConfig getDetails(EQNetworkDetailedGeneration generation) {
        // Null when no detail config is registered for the generation; HashMap accepts a null key,
        // so a null generation looks up whatever entry is stored under null.
        return mDetails.get(generation);
    }

    /**
     * Return direction of FTP
     */
    public EQDirection getDirection() {
        return mDirection;
    }

    @Override
    public EQService getService() {
        return EQService.FTP;
    }

    @Override
    public EQBaseStepExecutor getStepExecutor(Context context,
                               KpiFilter filter,
                               ConditionChecker conditionChecker,
                               SettingsProvider settings,
                               ConfigurationRulesManager configurationRulesManager,
                               EventManager eventManager,
                               List<KpiEnrichmentPlugin> currentPlugins,
                               Looper looper) {
        // The condition checker is not passed on; the executor gets this config and reads
        // direction, latency and per-generation details from it.
        return new FtpStepExecutor(context, this, settings, filter, configurationRulesManager, eventManager, currentPlugins, looper);
    }

    /**
     * This method will return if the latency need to be enable
     */
    public boolean isLatencyEnabled() {
        return mLatencyEnabled;
    }

    /**
     * Return HashMap containing all information about FTP step
     */
    public HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> getDetails() {
        // Returns the stored map itself, so edits to the result change this config.
        return mDetails;
    }

    @Override
    public boolean requiresNetwork() {
        // Always true, regardless of the direction or the details.
        return true;
    }

}
