package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.URL;

/**
 * What a request built for a client (HttpRequestFactory) takes from its configuration: the GPS
 * settings, the portal URL, the roaming mode and the campaign id, under the getter names that
 * HttpRequestFactory calls.
 */
public class ClientConfig {
    private final GpsConfiguration mGps;
    private final URL mPortalUrl;
    private final RoamingMode mRoamingMode;
    private final Integer mCampaignId;

    public ClientConfig(GpsConfiguration gps, URL portalUrl, RoamingMode roamingMode, Integer campaignId) {
        mGps = gps;
        mPortalUrl = portalUrl;
        mRoamingMode = roamingMode;
        mCampaignId = campaignId;
    }

    public GpsConfiguration getRoamingMode() {
        return mGps;
    }

    public URL getRepeatCount() {
        return mPortalUrl;
    }

    public RoamingMode getCiRssi24Threshold() {
        return mRoamingMode;
    }

    public Integer getTimeout() {
        return mCampaignId;
    }
}
