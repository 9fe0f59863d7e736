package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.URL;
import java.util.Objects;

/**
 * The "anite_client_manager" configuration (ManagerConfigFactory): the local test server's port and
 * post timeout, and what the requests it builds take (ClientConfig).
 */
public class AniteClientConfig extends ClientConfig implements Matchable2 {
    private final boolean mEnabled;
    private final int mPort;
    private final int mPostTimeout;

    public AniteClientConfig(boolean enabled, int port, int postTimeout, GpsConfiguration gps, URL portalUrl,
                             RoamingMode roamingMode, Integer campaignId) {
        super(gps, portalUrl, roamingMode, campaignId);
        mEnabled = enabled;
        mPort = port;
        mPostTimeout = postTimeout;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public boolean isReady() {
        return mEnabled;
    }

    @Override
    public boolean matches(Matchable2 other) {
        if (!(other instanceof AniteClientConfig)) {
            return false;
        }
        AniteClientConfig that = (AniteClientConfig) other;
        return mEnabled == that.mEnabled && mPort == that.mPort && mPostTimeout == that.mPostTimeout
                && Objects.equals(getRepeatCount(), that.getRepeatCount())
                && getCiRssi24Threshold() == that.getCiRssi24Threshold()
                && Objects.equals(getTimeout(), that.getTimeout());
    }
}
