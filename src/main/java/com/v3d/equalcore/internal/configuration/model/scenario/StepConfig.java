package com.v3d.equalcore.internal.configuration.model.scenario;

import com.v3d.android.library.core.configuration.RoamingMode;
import config.step.StepFilterConfig;
import config.step.StepTriggerConfig;
import app.kpi3.KpiFilter;
import settings.SettingsProvider;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import java.io.Serializable;
import java.util.List;

import engine.ConditionChecker;
import engine.EventManager;
import engine.ConfigurationRulesManager;

/**
 * Common configuration of a scenario step
 */
public interface StepConfig extends Serializable, EQOnClickStepDetail {

    /**
     * Creates the executor that runs this step. Each implementation picks the executor type and
     * which of these collaborators it hands on; not every executor receives the condition checker.
     */
    EQBaseStepExecutor getStepExecutor(Context context,
                                       KpiFilter filter,
                                       ConditionChecker conditionChecker,
                                       SettingsProvider settings,
                                       ConfigurationRulesManager configurationRulesManager,
                                       EventManager eventManager,
                                       List<KpiEnrichmentPlugin> currentPlugins,
                                       Looper looper);

    /**
     * All the triggers defined on the step
     */
    List<StepTriggerConfig> getTriggers();

    /**
     * Return true if the step needs a network connection
     */
    boolean requiresNetwork();

    /**
     * Every step config takes a roaming mode at construction, including pause steps, which fix all
     * their other settings.
     */
    RoamingMode getRoamingMode();

    /**
     * User can disable or enable the WiFi inter-step during the scenario execution
     *
     * @return false if we should disable to connectedMode, true if we should enable if there is
     * an inter-step
     */
    boolean isWiFiModeEnabled();

    List<StepFilterConfig> getFilters();

    GpsConfiguration getGps();

    boolean isMustByPassUserActivity();
}
