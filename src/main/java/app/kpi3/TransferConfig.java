package app.kpi3;

import app.report.ReportMode;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import java.util.HashMap;

/**
 * The "tbm_manager_rat" configuration: the radio bearer monitoring's GPS settings, timer (the
 * priority), report mode, extractor per event and campaign id.
 */
public class TransferConfig extends AbstractScheduleConfig {
    private final GpsConfiguration settings;
    private final int campaignId;
    private final HashMap<EQKpiEvents, EventKpiExtractor> extras;
    private final ReportMode mode;

    public TransferConfig() {
        this(false, new GpsConfiguration(), 0, ReportMode.RAW, new HashMap(), -1);
    }

    public TransferConfig(boolean enabled, GpsConfiguration settings, int timer, ReportMode mode, HashMap<EQKpiEvents, EventKpiExtractor> extras, int campaignId) {
        super(enabled, timer);
        this.settings = settings;
        this.mode = mode;
        this.extras = extras;
        this.campaignId = campaignId;
    }

    @Override
    public boolean matches(Matchable2 other) {
        if (!(other instanceof TransferConfig)) {
            return false;
        }
        TransferConfig config = (TransferConfig) other;
        return isReady() == config.isReady() && java.util.Objects.equals(settings, config.settings) && priority == config.priority && mode == config.mode && extras.equals(config.extras);
    }

    public int getRetryCount() {
        return campaignId;
    }

    public HashMap<EQKpiEvents, EventKpiExtractor> getExtras() {
        return extras;
    }

    /**
     * The AggregationLevel code of the cube records that the AGGREGATED mode sends: one row per
     * day, as the RAW mode splits sessions per day.
     */
    public int getCubeQuery() {
        return AggregationLevel.DAY.ordinal();
    }

    public ReportMode getMode() {
        return mode;
    }

    public GpsConfiguration getSettings() {
        return settings;
    }
}
