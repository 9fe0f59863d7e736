/*
 * Describes a coverage scenario step. It passes the common step settings to BaseStepConfig with
 * the WiFi mode flag fixed to false, reports the COVERAGE service, declares that no network
 * connection is needed, and builds a CoverageStepExecutor that receives this object as its
 * configuration.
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
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQCoverageStepDetail;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import java.util.List;

import engine.ConditionChecker;
import engine.CoverageStepExecutor;
import engine.ConfigurationRulesManager;
import engine.EventManager;

/**
 * This class is to hold all coverage step data
 */
public class CoverageStepConfig extends BaseStepConfig implements EQCoverageStepDetail {

    /**
     * Constructor
     */
    public CoverageStepConfig(boolean byPassUserActivity, List<StepTriggerConfig> triggerList, List<StepFilterConfig> filters, GpsConfiguration gps, RoamingMode roamingMode) {
        // The second argument is the WiFi mode flag for the base class; it is always false here,
        // and the constructor offers no way to set it for a coverage step.
        super(byPassUserActivity, false, triggerList, filters, gps, roamingMode);
    }


    // ================================
    //            Override
    // ================================

    @Override
    public EQService getService() {
        return EQService.COVERAGE;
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
        // The condition checker is handed to the executor as its last argument; the FTP, HTTP,
        // pause, ping and scoring configs do not pass it to their executors.
        return new CoverageStepExecutor(context, this, settings, filter, configurationRulesManager, eventManager, currentPlugins, looper, conditionChecker);
    }

    @Override
    public boolean requiresNetwork() {
        // Fixed to false whatever the triggers, filters or roaming mode are.
        return false;
    }
}
