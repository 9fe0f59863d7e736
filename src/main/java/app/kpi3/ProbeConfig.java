/*
 * Immutable holder of a probe's settings, all given at construction and read through getters.
 * matches compares two configs field by field and treats the URL as text. isReady always reports
 * true.
 */
package app.kpi3;

import app.license.LicenseState;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.URL;

import multiapp.MultiAppMode;

/**
 * This class hold the configuration of a Probe and all the element related to this configuration.
 *
 */
public class ProbeConfig implements Matchable2
{
    /** Probe is enable/disable **/
    private final boolean enabled;

    private final int retryCount;

    /** Base line period for the probe **/
    private final long periodMillis;

    /** Batch size for the file **/
    private final int batchSize;

    /** Is the batch of file compress **/
    private final boolean compressed;

    private final FeatureFlags filter;

    /** Server URL **/
    private final URL url;

    private final String endpointName;

    private final int maxRetries;

    private final LicenseState policy;

    private final boolean secure;

    private final RoamingMode roamingMode;

    private final MultiAppMode serverConfig;

    /**
     * The parameter order differs from the field order; callers pass by position, with retryCount
     * second and maxRetries eighth.
     */
    public ProbeConfig(boolean enabled, int retryCount, long periodMillis, int batchSize,
                       boolean compressed, LicenseState policy, String endpointName, int maxRetries,
                       URL url, boolean secure, RoamingMode roamingMode,
                       MultiAppMode serverConfig, FeatureFlags filter)
    {
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.periodMillis = periodMillis;
        this.batchSize = batchSize;
        this.compressed = compressed;
        this.policy = policy;
        this.endpointName = endpointName;
        this.maxRetries = maxRetries;
        this.url = url;
        this.secure = secure;
        this.roamingMode = roamingMode;
        this.serverConfig = serverConfig;
        this.filter = filter;
    }

    @Override
    public boolean matches(Matchable2 obj)
    {
        // An object that is not a ProbeConfig, null included, never matches.
        if (obj instanceof  ProbeConfig)
        {
            // filter and serverConfig are left out, so configs that differ only in those match.
            // endpointName must not be null on this side. String.valueOf makes two null URLs match
            // as "null", and comparing text avoids URL.equals, which can resolve host names.
            if (enabled == ((ProbeConfig) obj).enabled
                    && retryCount == ((ProbeConfig) obj).retryCount
                    && batchSize == ((ProbeConfig) obj).batchSize
                    && compressed == ((ProbeConfig) obj).compressed
                    && policy == ((ProbeConfig) obj).policy
                    && periodMillis == ((ProbeConfig) obj).periodMillis
                    && maxRetries == ((ProbeConfig) obj).maxRetries
                    && endpointName.equals(((ProbeConfig) obj).endpointName)
                    && String.valueOf(url).equals(String.valueOf(((ProbeConfig) obj).url))
                    && secure == ((ProbeConfig) obj).secure
                    && roamingMode == ((ProbeConfig) obj).roamingMode)
                return true;
        }

        return false;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    public int getBatchSize()
    {
        return batchSize;
    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    public long getPeriodMillis()
    {
        return periodMillis;
    }

    public URL getUrl()
    {
        return url;
    }

    public int getMaxRetries()
    {
        return maxRetries;
    }

    public LicenseState getPolicy()
    {
        return policy;
    }

    public RoamingMode getRoamingMode()
    {
        return roamingMode;
    }

    public FeatureFlags getFilter()
    {
        return this.filter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isCompressed()
    {
        return compressed;
    }
}
