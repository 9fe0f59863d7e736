/*
 * Holds the configuration of a scoring step: scoring server URLs, a map of string parameters, a
 * score module number, a portal URL and a campaign id. Most getters read a named entry from the
 * parameter map on each call and parse it, falling back to a fixed default or to null when the
 * entry is missing or unparsable. getStepExecutor wires the score fetcher, gateway scanner,
 * thresholds and post-processor engine around a ScoringStepExecutor that gets this config. equals
 * and hashCode use the URLs' string forms, the parameters, the module and the portal URL, and
 * hashCode also keys the stored best-server preferences.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import com.v3d.android.library.core.configuration.RoamingMode;
import config.step.StepFilterConfig;
import config.step.StepTriggerConfig;
import app.kpi3.KpiFilter;
import settings.SettingsProvider;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickScoringStepDetail;
import com.v3d.equalcore.internal.configuration.model.scenario.step.shooter.MScoreStepConfigParser;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.provider.impl.wifi.WiFiChannels;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import util.log.Log2;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import engine.ScoringStepExecutor;
import engine.HttpConnectionFactory;
import engine.PostProcessorFactory;
import engine.ScoringHttpClient;
import engine.GatewayDataFetcherFactory;
import engine.ScoreFetcher;
import engine.ScoringKpiBuilder;
import engine.ScoringConfigurationBuilder;
import engine.GatewayScanResultParser;
import engine.ScoringResultBuilder;
import engine.ScoringResponseParser;
import engine.ConditionChecker;
import engine.BestScoreServerPreferences;
import engine.ScoringServerSelector;
import engine.ConfigurationRulesManager;
import engine.CpeMetricsThresholds;
import engine.EventManager;
import engine.GatewayDataScanner;

public class ScoringStepConfig extends BaseStepConfig implements EQOnClickScoringStepDetail {
    private final List<URL> mUrls;
    private final HashMap<String, String> mParameters;
    private final Integer mScoreModule;
    private final URL mPortalUrl;
    /**
     * External-form strings of mUrls, computed once in the constructor and used by equals and
     * hashCode in place of the URL objects.
     */
    private final List<String> mUrlsString;
    private int mCampaignId;

    private final MScoreStepConfigParser mMScoreStepConfigParser;

    /**
     * SCORING step definition
     */
    public ScoringStepConfig(
            boolean byPassUserActivity,
            boolean wiFiModeEnabled,
            List<StepTriggerConfig> triggerList,
            List<StepFilterConfig> filters,
            GpsConfiguration gps,
            List<URL> urls,
            HashMap<String, String> parameters,
            Integer scoreModule,
            URL portalUrl,
            RoamingMode roamingMode,
            int campaignId) {
        super(byPassUserActivity, wiFiModeEnabled, triggerList, filters, gps, roamingMode);

        mUrls = urls;
        mParameters = parameters;
        mScoreModule = scoreModule;
        mPortalUrl = portalUrl;
        // Must follow the assignment of mUrls, because toUrlStrings sizes its result from mUrls; a
        // null urls list throws a NullPointerException here.
        mUrlsString = toUrlStrings(urls);

        //Set campaignId
        mCampaignId = campaignId;

        //Set parser
        mMScoreStepConfigParser = new MScoreStepConfigParser();
    }

    /**
     * Return the default value if the value cannot be parsed
     */
    private int parseIntOrDefault(String value, int defaultValue) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // and all of these map to the default; for example "-65" gives -65 while "abc" gives
            // the caller's default.
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    private List toUrlStrings(List urls) {
        final ArrayList<Object> urlsStrings = new ArrayList<>(mUrls.size());
        for (Object url : urls) {
            // Each element is cast to URL, so a list holding anything else fails here with
            // ClassCastException.
            urlsStrings.add(((URL) url).toExternalForm());
        }

        return urlsStrings;
    }

    /**
     * Retrieve supported channels from parameter
     */
    private Set parseWifiChannels(String supportedCanal) {
        Set wifiChannels = new TreeSet();
        try {
            // Values arrive URL-encoded; for example "1%2C6%2C%2011" decodes to "1,6, 11" and
            // yields the sorted set {1, 6, 11}, with any duplicates collapsed by the TreeSet.
            final String decodedChannels = URLDecoder.decode(supportedCanal, "UTF-8");
            for (String channel : decodedChannels.split(",")) {
                wifiChannels.add(Integer.parseInt(channel.trim()));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
            Log2.d("V3D-EQ-CONFIG", ex.getMessage());
        }

        return wifiChannels;
    }

    /**
     * Return the default value if the value cannot be parsed
     */
    private boolean parseBooleanOrDefault(String value, boolean defaultValue) {
        try {
            // Boolean.parseBoolean does not throw: it gives true only for "true" in any letter
            // case and false for anything else, including null.
            return Boolean.parseBoolean(value);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    /**
     * RETURN null if cannot parse the value
     */
    private Long parseLongOrNull(String value) {
        try {
            // Null for a missing key as well as for non-numeric text, so callers of the threshold
            // getters must handle null.
            return Long.parseLong(value);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ScoringStepConfig that = (ScoringStepConfig) o;

        // List equality compares the URL strings in order, so the same servers listed in another
        // order make the configs unequal.
        if (!mUrlsString.equals(that.mUrlsString)) {
            return false;
        }
        if (!mParameters.equals(that.mParameters)) {
            return false;
        }
        // Null-safe: two null modules are equal, while one null and one set module are not.
        if (mScoreModule != null ? !mScoreModule.equals(that.mScoreModule) : that.mScoreModule != null) {
            return false;
        }

        // If either portal URL is null, the configs match only when both are null; otherwise the
        // external forms are compared as strings. Base step settings and the campaign id do not
        // take part in equality.
        if (mPortalUrl == null || that.mPortalUrl == null) {
            return mPortalUrl == that.mPortalUrl;
        } else {
            return mPortalUrl.toExternalForm().equals(that.mPortalUrl.toExternalForm());
        }
    }

    public int getCampaignId() {
        return mCampaignId;
    }

    public int getCarrierInterferenceRSSI24GHzThreshold() {
        // Defaults to -70 when the parameter is absent or not an integer; the 5 GHz variant uses
        // the same default.
        return parseIntOrDefault(mParameters.get("ci_rssi_24ghz_threshold"), -70);
    }

    public int getCarrierInterferenceRSSI5GHzThreshold() {
        return parseIntOrDefault(mParameters.get("ci_rssi_5ghz_threshold"), -70);
    }

    public int getCarrierInterferenceSINR24GHzThreshold() {
        // Defaults to 15 when the parameter is absent or not an integer, for both bands.
        return parseIntOrDefault(mParameters.get("ci_sinr_24ghz_threshold"), 15);
    }

    public int getCarrierInterferenceSINR5GHzThreshold() {
        return parseIntOrDefault(mParameters.get("ci_sinr_5ghz_threshold"), 15);
    }

    /**
     * Return gateway data fetcher configurations from encoded string in scoring parameters
     */
    public List<GatewayDataFetcherConfiguration> getGatewayDataFetcherConfigurations() {
        // A missing key yields null rather than an empty list.
        final String cpelistEncoded = mParameters.get("cpelist");

        if (cpelistEncoded != null) {
            try {
                // Only URL decoding is applied before the text goes to the parser; a malformed
                // escape raises IllegalArgumentException, which is logged and leads to a null
                // result.
                final String decryptedCPEConfig = URLDecoder.decode(cpelistEncoded, "UTF-8");
                return new ArrayList<>(mMScoreStepConfigParser.getGatewayDataFetcherConfigurations(decryptedCPEConfig));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log2.i("V3D-EQ-SCENARIO", e.toString());
            }
        }


        return null;
    }

    public Integer getMscoreModule() {
        return mScoreModule;
    }

    public Long getPHYRate24GHzThreshold() {
        // Null when absent or not a valid long, like the other CPE thresholds below.
        return parseLongOrNull(mParameters.get("cpe_phy_rate_24ghz_threshold"));
    }

    public Long getPHYRate5GHzThreshold() {
        return parseLongOrNull(mParameters.get("cpe_phy_rate_5ghz_threshold"));
    }

    public HashMap<String, String> getParameters() {
        return mParameters;
    }

    public URL getPortalUrl() {
        return mPortalUrl;
    }

    public Long getRSSI24GHzThreshold() {
        return parseLongOrNull(mParameters.get("cpe_rssi_24ghz_threshold"));
    }

    public Long getRSSI5GHzThreshold() {
        return parseLongOrNull(mParameters.get("cpe_rssi_5ghz_threshold"));
    }

    @Override
    public EQService getService() {
        return EQService.SCORING;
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
        // Preferences are keyed by this config's hashCode, so configs that are equal share the
        // stored best-server choice, and changing any field used by hashCode switches to a
        // different stored entry.
        BestScoreServerPreferences bestScoreServerPref = new BestScoreServerPreferences(context, "com.v3d.equalcore.best_score_server_prefs", hashCode());

        // getUrls() is cast to ArrayList, so the URL list passed to the constructor must be an
        // ArrayList or this line throws ClassCastException.
        final ScoreFetcher scoreFetcher = new ScoreFetcher(bestScoreServerPref,
                new ScoringServerSelector(bestScoreServerPref, (ArrayList<URL>) getUrls()),
                new ScoringHttpClient(new HttpConnectionFactory()),
                new ScoringResponseParser(),
                new ScoringConfigurationBuilder().build(null, getPortalUrl(), getUrls(), getMscoreModule(), getService(), getParameters()),
                looper);

        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        final GatewayDataScanner gatewayDataScanner = new GatewayDataScanner(context, GatewayDataFetcherFactory.getInstance(), new GatewayScanResultParser(), wifiManager);

        // Any of the four thresholds may be null when its parameter is missing or unparsable.
        final CpeMetricsThresholds cpeMetricsThresholds = new CpeMetricsThresholds(getRSSI24GHzThreshold(), getRSSI5GHzThreshold(), getPHYRate24GHzThreshold(), getPHYRate5GHzThreshold());

        final PostProcessorFactory processingHelper = new PostProcessorFactory();


        return new ScoringStepExecutor(context, this, settings, filter, configurationRulesManager, eventManager, currentPlugins, looper, scoreFetcher,
                        new ScoringResultBuilder(),
                        new ScoringKpiBuilder(),
                        gatewayDataScanner,
                        new KpiPostProcessorEngine(processingHelper.createPostProcessors(), context, settings, configurationRulesManager),
                        cpeMetricsThresholds);
    }

    /**
     * Return timeout in ms
     */
    public int getTimeoutInMilliseconds() {
        // Defaults to 180000 ms, three minutes, when emodel_duration is missing or not an integer.
        return parseIntOrDefault(mParameters.get("emodel_duration"), 180000);
    }

    public List<URL> getUrls() {
        return mUrls;
    }

    /**
     * Return wifi channel supported
     */
    public Set<Integer> getWifiChannels() {
        final String supportedWifiChannels = mParameters.get("wifichannels");
        // A null or empty parameter falls back to WiFiChannels.DEFAULT_CHANNELS; a value that is
        // present but invalid can instead give an empty or partial set.
        if (supportedWifiChannels != null && !supportedWifiChannels.isEmpty()) {
            return parseWifiChannels(supportedWifiChannels);
        } else {
            return WiFiChannels.DEFAULT_CHANNELS;
        }
    }


    @Override
    public int hashCode() {
        // Combines the same four values as equals with the usual 31 multiplier, using the portal
        // URL's string form so that equal configs hash alike.
        int result = mUrlsString.hashCode();
        result = 31 * result + mParameters.hashCode();
        result = 31 * result + (mScoreModule != null ? mScoreModule.hashCode() : 0);
        result = 31 * result + (mPortalUrl != null ? mPortalUrl.toExternalForm().hashCode() : 0);
        return result;
    }

    /**
     * Return true if we should launch CPE Scan
     */
    public boolean shouldStartCPEScan() {
        // False unless the cpescan parameter is "true" in any letter case.
        return parseBooleanOrDefault(mParameters.get("cpescan"), false);
    }


    /**
     * Return true if we should launch a WiFi scan
     */
    public boolean shouldStartScan() {
        return parseBooleanOrDefault(mParameters.get("wifiscan"), false);
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }
}
