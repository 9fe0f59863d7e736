/*
 * Runs a configuration download through the updater and relays its callbacks to the caller's
 * listener, with two side effects. A received configuration is saved in the configuration store
 * before the caller hears of it. Any error, whether from the updater or from saving, posts a
 * configuration-failed boot KPI to the result sender. Start and stop do no work: the task acts
 * only when an update method is called.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.os.Bundle;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.io.IOException;

import util.log.Log2;

public class ConfigurationUpdateTask2 extends BaseManager {

    private final ConfigurationManager configStore;
    private final ConfigurationUpdater updater;
    private final ManagerRegistry resultSender;

    public ConfigurationUpdateTask2(Context context, NetworkConfig networkConfig, ConfigurationManager configStore, ConfigurationUpdater updater, ManagerRegistry resultSender) {
        super(context, networkConfig);
        this.configStore = configStore;
        this.updater = updater;
        this.resultSender = resultSender;
    }

    @Override
    protected void onStart() {
        // nothing to do
    }

    @Override
    protected void onStop(EQKpiEvents event) {
        // nothing to do
    }

    public void update(boolean silent, ConfigurationListener forcedListener){
        updateConfiguration(true, silent, forcedListener);
    }

    /**
     * The listener must not be null, because each callback below forwards to it without a check.
     */
    public void updateConfiguration(final boolean forceUpdate, final boolean silent, final ConfigurationListener listener) {

        Log2.verbose("V3D-EQ-MANAGER", "update(" + forceUpdate + ")");

        updater.updateConfiguration(forceUpdate, silent, new ConfigurationListener() {

            @Override
            public void onError(MeasurementEvent event) {
                Log2.warning("V3D-EQ-MANAGER", "receiveError(" + event + ")");
                // The failure KPI is posted before the caller's listener runs, so it is sent even
                // if that listener throws.
                notifyConfigFailed();
                listener.onError(event);
            }

            @Override
            public void onInfo(ConsumerException message) {
                listener.onInfo(message);
            }

            @Override
            public void onConfigurationReceived(ServerConfiguration serverConfiguration) {
                try {
                    // Saving comes first, so the caller learns of a configuration only once it is
                    // stored. On IOException the caller gets error 6001 instead of
                    // onConfigurationReceived.
                    configStore.onResult(serverConfiguration);
                    listener.onConfigurationReceived(serverConfiguration);
                } catch (IOException e) {
                    Log2.warning("V3D-EQ-MANAGER", "receiveError(" + e + ")");
                    notifyConfigFailed();
                    listener.onError(
                        new MeasurementEvent(6001, "Failed to save new configuration, check your storage")
                    );
                }
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }

        });
    }

    //
    // Send Config KPI failed if any ex
    //
    private void notifyConfigFailed() {
        // isResult = false because we have an error
        Bundle args = new Bundle();
        args.putSerializable("isResult", false);
        // The boot KPI is built from the result sender's provider manager, wrapped with the args
        // bundle, and posted back to that same result sender.
        KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.CONFIG_FAILED, resultSender.getProviderManager()), args), resultSender);
    }

    @Override
    public String getName() {
        return "CONFIGURATION_UPDATE";
    }

}
