package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.core.configuration.RoamingMode;
import java.net.URL;

public class ClientConfig {

    private GpsConfiguration mRoamingMode;
    private URL mRepeatCount;
    private RoamingMode mCiRssi24Threshold;
    private Integer mTimeout;

    public ClientConfig() {
    }

    public GpsConfiguration getRoamingMode() {
        return mRoamingMode;
    }

    public URL getRepeatCount() {
        return mRepeatCount;
    }

    public RoamingMode getCiRssi24Threshold() {
        return mCiRssi24Threshold;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

}
