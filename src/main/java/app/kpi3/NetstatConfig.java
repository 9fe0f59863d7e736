package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * The "network_connectivity_manager" configuration (ManagerConfigFactory): whether the netstat
 * service runs, its campaign and the GPS settings of its location requests.
 */
public class NetstatConfig implements Matchable2 {
    private final boolean mEnabled;
    private final int mCampaignId;
    private final GpsConfiguration mRequestConfig;

    public NetstatConfig(boolean enabled, int campaignId, GpsConfiguration requestConfig) {
        mEnabled = enabled;
        mCampaignId = campaignId;
        mRequestConfig = requestConfig;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public GpsConfiguration getRequestConfig() {
        return mRequestConfig;
    }

    public int getCampaignId() {
        return mCampaignId;
    }

    @Override
    public boolean isReady() {
        return mEnabled;
    }

    @Override
    public boolean matches(Matchable2 other) {
        return other instanceof NetstatConfig && mEnabled == ((NetstatConfig) other).mEnabled
                && mCampaignId == ((NetstatConfig) other).mCampaignId;
    }
}
