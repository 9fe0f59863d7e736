/*
 * Describes a ping step. The common step settings go to BaseStepConfig, and the target URL and a
 * timeout in milliseconds are kept for the PingStepExecutor that getStepExecutor builds with this
 * object. It always reports the PING service and that a network connection is needed.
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
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import java.util.List;

import engine.PingStepExecutor;
import engine.ConditionChecker;
import engine.ConfigurationRulesManager;
import engine.EventManager;

public class PingStepConfig extends BaseStepConfig {

    /**
     * Public and final, so it can be read directly as well as through getUrl(); the string is kept
     * as given and not validated.
     */
    public final String mUrl;

    /**
     * Milliseconds, taken from the constructor's timeoutInMS argument; zero or negative values are
     * not rejected here.
     */
    public final int mTimeout;

    /**
     * Constructor
     */
    public PingStepConfig(boolean byPassUserActivity,
                          boolean wiFiModeEnabled,
                          List<StepTriggerConfig> triggerList,
                          List<StepFilterConfig> filters,
                          GpsConfiguration gps,
                          String url,
                          int timeoutInMS,
                          RoamingMode roamingMode) {
        super(byPassUserActivity, wiFiModeEnabled, triggerList, filters, gps, roamingMode);

        //Store information
        mUrl = url;
        mTimeout = timeoutInMS;
    }


    @Override
    public EQService getService() {
        return EQService.PING;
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
        // The executor receives this config and reads the URL and timeout from it; the condition
        // checker is not passed.
        return new PingStepExecutor(context, this, settings, filter, configurationRulesManager, eventManager, currentPlugins, looper);
    }


    /**
     * Timeout of the ping
     *
     * @return the timeout
     */
    public int getTimeout() {
        // Unit is milliseconds, as given to the constructor.
        return mTimeout;
    }

    /**
     * URL on which we need to ping
     *
     * @return the URL
     */
    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

}
