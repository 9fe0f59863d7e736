/*
 * Callbacks for a configuration exchange: completion, a received server configuration, an error,
 * or an informational condition.
 */
package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

public interface ConfigurationListener {
    void onComplete();

    void onConfigurationReceived(ServerConfiguration serverConfiguration);

    void onError(MeasurementEvent error);

    void onInfo(ConsumerException info);
}
