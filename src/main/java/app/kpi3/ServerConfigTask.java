package app.kpi3;

import android.os.Bundle;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.io.IOException;

/**
 * Runs a server configuration update as a task. It builds an update runnable from the
 * ConfigurationUpdater using the current config request and a listener, calls its run() directly,
 * and reports each outcome through the TaskCallback2. A received configuration is handed to the
 * ConfigurationManager, and errors post a CONFIG_FAILED boot KPI through the dispatcher. stop()
 * cancels the most recently created runnable.
 */
public class ServerConfigTask implements TaskExecutor {
    private final ManagerRegistry dependencies;
    private final ConfigurationUpdater taskFactory;
    /**
     * Holds the latest runnable for stop(), and stays null until executeTask runs.
     */
    private CancellableRunnable updateTask;
    private final ConfigurationManager updateUseCase;

    public ServerConfigTask(ConfigurationUpdater factory, ConfigurationManager useCase, ManagerRegistry deps) {
        this.taskFactory = factory;
        this.updateUseCase = useCase;
        this.dependencies = deps;
    }

    private void sendConfigFailed() {
        Bundle bundle = new Bundle();
        // The envelope is tagged with "isResult" set to false.
        bundle.putSerializable("isResult", false);
        // getInstance() is null before KpiManager.init, which would throw here. createBootKpi can
        // also return null, in which case the wrapper carries null.
        KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.CONFIG_FAILED, this.dependencies.getProviderManager()), bundle), this.dependencies);
    }

    @Override // app.kpi3.TaskExecutor
    public void executeTask(final TaskCallback2 taskCallback) {
        ConfigurationListener configurationListener = new ConfigurationListener() { // from class: app.kpi3.ServerConfigTask.1
            @Override // app.kpi3.ConfigurationListener
            public void onComplete() {
                // Completion and info both report onStart. The error path also reports onStart,
                // but only after posting the failure KPI.
                taskCallback.onStart(ServerConfigTask.this);
            }

            @Override // app.kpi3.ConfigurationListener
            public void onInfo(ConsumerException e) {
                taskCallback.onStart(ServerConfigTask.this);
            }

            @Override // app.kpi3.ConfigurationListener
            public void onError(MeasurementEvent measurementEvent) {
                ServerConfigTask.this.sendConfigFailed();
                taskCallback.onStart(ServerConfigTask.this);
            }

            @Override // app.kpi3.ConfigurationListener
            public void onConfigurationReceived(ServerConfiguration serverConfiguration) {
                try {
                    // lets the IOException below be caught even though onResult does not declare it
                    if (false) {
                        throw (IOException) null;
                    }
                    // The received configuration is handed to the configuration manager, and any
                    // IOException from it posts the failure KPI.
                    ServerConfigTask.this.updateUseCase.onResult(serverConfiguration);
                } catch (IOException e) {
                    ServerConfigTask.this.sendConfigFailed();
                }
                // onFailure is called after every received configuration, whether or not handing
                // it over succeeded.
                taskCallback.onFailure(ServerConfigTask.this);
            }
        };
        ConfigurationUpdater configurationUpdater = this.taskFactory;
        // The runnable is stored before it runs, so stop() can reach it while run() is still in
        // progress.
        this.updateTask = configurationUpdater.createUpdateTask(false, configurationUpdater.getCurrentConfigRequest(), configurationListener);
        this.updateTask.run();
    }

    @Override // app.kpi3.TaskExecutor
    public void stop() {
        CancellableRunnable cancellableRunnable = this.updateTask;
        // Does nothing if executeTask has never been called.
        if (cancellableRunnable != null) {
            cancellableRunnable.cancel();
        }
    }
}
