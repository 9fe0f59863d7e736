/*
 * Requests a configuration from the server, describing the device through values from
 * HttpRequestParams, the pending KPI total, an optional GPS position and an optional cell
 * snapshot. An error status, or an I/O failure, becomes SurveyException 5000. A 304 reply yields
 * null, which load reports as up to date. A response body is first written to a new timestamped
 * file in the files directory and then parsed from that file. The parsed result is stamped with
 * the reception time and the file path.
 */
package app.config2;

import app.error.SurveyException;
import android.content.Context;


import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.ads.Clock;
import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;
import app.kpi3.ConfigurationRequest;
import app.kpi3.FileNaming;
import app.kpi3.GpsKpiSnapshot;
import app.kpi3.HttpRequestParams;
import app.kpi3.HttpResponseWrapper;
import app.kpi3.LicenseGenerator;
import app.kpi3.PendingKpiStore;
import app.kpi3.SdkConfig;
import pool.MetricValue;
import util.log.Log2;

public class NetworkConfigLoader extends ConfigLoader {
    private final ConfigurationRequest requestBuilder;
    /**
     * Pair whose first value is read as an Integer transition id and whose second as a
     * GpsKpiSnapshot; the field itself may be null.
     */
    private final MetricValue cellState;
    private final HttpRequestParams settings;
    private final PendingKpiStore identity;
    private final AlarmScheduler identifierFilter;
    private final Clock clock;

    /**
     * Builds a ConfigurationRequest from the settings URL and collaborators, plus a fresh
     * ConfigParser, then delegates to the package-private constructor.
     */
    public NetworkConfigLoader(Context ctx, HttpRequestParams settings, SdkConfig sdkConfig, MetricValue metricValue, LicenseGenerator licenseGenerator, PendingKpiStore identity, AlarmScheduler identifierFilter, ConfigurationPlugin configurationPlugin) {
        this(ctx, new ConfigurationRequest(settings.getUrl(), sdkConfig, licenseGenerator.getSettingsStore(), configurationPlugin), new ConfigParser(), settings, metricValue, identity, identifierFilter);
    }

    @Override
    public ServerConfiguration loadConfiguration() throws SurveyException {
        Log2.debug("CORE-CONFIG", "loadConfiguration()");
        try {
            // Each HttpRequestParams getter is passed unchanged into the builder method it is
            // paired with here.
            ConfigurationRequest.RequestBuilder withPendingKpis = new ConfigurationRequest.RequestBuilder().withDqaInstallationDirectory(this.settings.getName()).withScenarioVersion(this.settings.getTimestamp()).withScenarioId(this.settings.getRetries()).withDqaVersion(this.settings.getCount()).withDqaLog(this.settings.getPriority()).withActive(this.settings.shouldFollowRedirects()).withClusterStatus(this.settings.getPayload()).withGroupId(this.settings.getTimeout()).withPendingKpis(this.identity.getPendingTotal());
            EQGpsKpiPart gpsKpiPart = this.settings.getGpsKpiPart();
            if (gpsKpiPart != null) {
                // Integer division drops the remainder, so a time of 5999 becomes 5.
                withPendingKpis.withLatitude(gpsKpiPart.getLatitude()).withLongitude(gpsKpiPart.getLongitude()).withTimestamp(gpsKpiPart.getTime() / 1000);
            }
            String tag = this.settings.getTag();
            if (tag != null) {
                withPendingKpis.withManufacturer(tag);
            }
            String token = this.settings.getToken();
            if (token != null) {
                withPendingKpis.withModel(token);
            }
            if (!this.identifierFilter.isAllowed(IdentifierType.ADVERTISING_ID)) {
                withPendingKpis.withAdvertisingId(this.clock.getAdvertisingId(getContext()));
            }
            MetricValue metricValue = this.cellState;
            // The transition id is used only when both cellState and its first value are non-null;
            // the snapshot in second is optional.
            if (metricValue != null && ((Integer) metricValue.first) != null) {
                withPendingKpis.withDetectedTransitionId((Integer) metricValue.first);
                GpsKpiSnapshot gpsKpiSnapshot = (GpsKpiSnapshot) this.cellState.second;
                if (gpsKpiSnapshot != null) {
                    withPendingKpis.withOsVersion(gpsKpiSnapshot.getTechnology()).withManufacturer(gpsKpiSnapshot.getOperator()).withModel(gpsKpiSnapshot.getNetwork()).withAgentVersion(gpsKpiSnapshot.getProvider());
                    // Only the first neighbour is read. Its first and second values go to the SIM
                    // MCC and MNC.
                    if (!gpsKpiSnapshot.getNeighbours().isEmpty()) {
                        MetricValue firstNeighbour = (MetricValue) gpsKpiSnapshot.getNeighbours().get(0);
                        if (firstNeighbour != null) {
                            withPendingKpis.withSimMcc((Integer) firstNeighbour.first).withSimMnc((Integer) firstNeighbour.second);
                        }
                    }
                }
            }
            // The flag is true only when the timestamp is not -1 and caching is enabled. A
            // timestamp of -1 always gives false.
            InputStream configStream = fetchStream(withPendingKpis, this.settings.getTimestamp() != -1 && this.settings.shouldUseCache());
            ServerConfiguration serverConfiguration = null;
            if (configStream != null) {
                // The same milliseconds value names the file and becomes mConfigReceptionDate. For
                // example, 1000 gives a file ending in config_1000.xml and a date of 1000.
                long currentTimeMillis = System.currentTimeMillis();
                String path = filesDirOf(getContext()) + "/com.v3d.eqcore.config_" + currentTimeMillis + ".xml";
                File file = new File(path);
                // The body is saved before parsing, so the file stays available at mPath
                // afterwards.
                FileNaming.writeStream(configStream, new File(path));
                serverConfiguration = parseStream(new FileInputStream(file));
                serverConfiguration.mConfigReceptionDate = currentTimeMillis;
                serverConfiguration.mPath = path;
            }
            return serverConfiguration;
        } catch (IOException e) {
            Log2.debugThrowable("CORE-CONFIG", e, "");
            throw new SurveyException(5000, "Network error", e);
        }
    }

    /**
     * The error status is checked before 304, and a null return means unchanged. The boolean is
     * passed straight to buildRequest as isSecure.
     */
    InputStream fetchStream(ConfigurationRequest.RequestBuilder builder, boolean isSecure) throws SurveyException, IOException {
        HttpResponseWrapper response = this.requestBuilder.buildRequest(isSecure, builder);
        if (response.isErrorStatus()) {
            throw new SurveyException(5000, "HTTP code error (" + response.getStatusCode() + ")");
        } else if (response.getStatusCode() == 304) {
            return null;
        } else {
            return response.openBodyStream();
        }
    }

    /**
     * Package-private constructor that takes the collaborators directly; the clock is always
     * created here rather than passed in.
     */
    NetworkConfigLoader(Context ctx, ConfigurationRequest configurationRequest, ConfigParser configParser, HttpRequestParams settings, MetricValue metricValue, PendingKpiStore identity, AlarmScheduler identifierFilter) {
        super(ctx, configParser);
        this.requestBuilder = configurationRequest;
        this.cellState = metricValue;
        this.settings = settings;
        this.identity = identity;
        this.identifierFilter = identifierFilter;
        this.clock = new Clock();
    }
}
