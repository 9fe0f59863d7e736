/*
 * Describes a pause step that carries only a duration. The constructor fills the common settings
 * with fixed values: user-activity bypass on, WiFi mode off, empty trigger and filter lists and a
 * default GpsConfiguration, so only the roaming mode comes from the caller. getStepExecutor hands
 * this object to a PauseStepExecutor.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import com.v3d.android.library.core.configuration.RoamingMode;
import app.kpi3.PauseStepExecutor;
import app.kpi3.KpiFilter;
import settings.SettingsProvider;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickPauseStepDetail;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import java.util.ArrayList;
import java.util.List;

import engine.ConditionChecker;
import engine.ConfigurationRulesManager;
import engine.EventManager;

public class PauseStepConfig extends BaseStepConfig implements EQOnClickPauseStepDetail {

    /**
     * Stored as given; the unit is not checked or converted here, and zero or negative values are
     * accepted.
     */
    private final int mDuration;


    /**
     * Constructor
     */
    public PauseStepConfig(int duration,
                           RoamingMode roamingMode) {
        // New ArrayList objects are made for each instance, so no two pause steps share trigger or
        // filter lists.
        super(true, false, new ArrayList<>(), new ArrayList<>(), new GpsConfiguration(), roamingMode);

        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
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
        // The condition checker is not passed on; the executor reads the duration from this
        // config.
        return new PauseStepExecutor(context, this, settings, filter, configurationRulesManager, eventManager, currentPlugins, looper);
    }

    @Override
    public EQService getService() {
        // A pause step has no service, so callers of getService() must handle a null result.
        return null;
    }

    @Override
    public boolean requiresNetwork() {
        return false;
    }


}
