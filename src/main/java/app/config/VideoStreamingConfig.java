/*
 * Carries the settings of a video streaming test on top of the common scenario settings: a
 * provider profile, a video URL, a bitrate and a latency-test flag. It builds a VideoScenario that
 * receives this config together with the caller's scheduler, checker, registry, host, list and
 * looper. All four values are fixed at construction and are only read back through getters.
 */
package app.config;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.List;

import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.kpi3.VideoScenario;
import app.dispatch.AlarmScheduler;
import app.provider2.ProtocolType;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import scenarioconfig.YoutubeScenarioConfig;

public class VideoStreamingConfig extends ScenarioConfig implements YoutubeScenarioConfig {
    private final Provider profile;
    private final int bitrate;
    private final String videoUrl;
    /**
     * Holds the constructor's latencyTestEnabled argument, which isLatencyTestEnabled reads back.
     */
    private final boolean enabled2;

    /**
     * The constructor order differs from the field order.
     */
    public VideoStreamingConfig(boolean enabled, boolean repeat, List targets, List filters, GpsConfiguration bootParams, Provider profile, String videoUrl, int bitrate, boolean latencyTestEnabled, RoamingMode roamingMode) {
        super(enabled, repeat, targets, filters, bootParams, roamingMode);
        this.profile = profile;
        this.videoUrl = videoUrl;
        this.bitrate = bitrate;
        this.enabled2 = latencyTestEnabled;
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker kpiTerminationChecker, PermissionChecker2 permissionChecker2, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 kpiProviderHost2, List list, Looper looper) {
        return new VideoScenario(context, this, alarmScheduler, kpiTerminationChecker, managerRegistry, kpiProviderHost2, list, looper);
    }

    public Provider getProfile() {
        return this.profile;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public boolean isLatencyTestEnabled() {
        return this.enabled2;
    }

    @Override
    public ProtocolType getService() {
        return ProtocolType.VIDEO_STREAMING;
    }

    @Override
    public boolean isMultiSim() {
        // Multi-SIM is reported as supported without any condition.
        return true;
    }
}
