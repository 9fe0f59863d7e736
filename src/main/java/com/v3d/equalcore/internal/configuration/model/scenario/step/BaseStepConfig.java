package com.v3d.equalcore.internal.configuration.model.scenario.step;

import app.kpi3.KpiFilter;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import engine.ConditionChecker;
import engine.ConfigurationRulesManager;
import java.util.List;
import settings.SettingsProvider;

public interface BaseStepConfig {

    EQService getService();

    EQBaseStepExecutor getStepExecutor(Context context, KpiFilter filter, ConditionChecker conditionChecker, SettingsProvider settings, ConfigurationRulesManager configurationRulesManager, EventManager eventManager, List<KpiEnrichmentPlugin> currentPlugins, Looper looper);

    boolean requiresNetwork();

}
