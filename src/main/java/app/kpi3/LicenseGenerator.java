/*
 * Generates a licence on a private single-thread executor and exposes the stored licence settings.
 * generateLicense refuses to start while an earlier loader is still active and pending, reporting
 * event 6002; otherwise it submits a LicenseLoader. When the upload succeeds, the loader's
 * callback saves a new LicenseInfo built from the returned dqa version and URL, the stored cluster
 * id and the caller's arguments. It then posts a licence boot KPI when an engine is available and
 * calls onFinish. Loader errors, result codes and exceptions thrown by the task are each passed to
 * the optional callback, and refresh shuts the executor down with shutdownNow.
 */
package app.kpi3;

import util.log.Log2;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LicenseGenerator implements Refreshable {

    private final Context context;
    private final SdkKernel licenseFactory;
    private final LoggingExecutor executor;

    private final LicenceConfigLoader settingsStore;
    private final AgreementPrefs dqaStore;

    private final Looper looper;
    private final CustomerRequest listener;

    public LicenseGenerator(Context context, LicenceConfigLoader settingsStore,
                            AgreementPrefs dqaStore,
                            SdkKernel licenseFactory, Looper mainLooper,
                            CustomerRequest listener) {
        this.context = context;
        this.settingsStore = settingsStore;
        this.dqaStore = dqaStore;

        this.licenseFactory = licenseFactory;

        // One core thread, one maximum thread and an unbounded LinkedBlockingQueue, so submitted
        // loaders run one at a time in submission order.
        executor = new LoggingExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());

        looper = mainLooper;
        this.listener = listener;
    }

    public LicenseInfo getSettings() {
        return settingsStore.buildLicence();
    }

    public void setDqaVersion(String dqaVersion) {

        Log2.debug("V3D-EQ-AGREEMENT", "updateDqaVersion : " + dqaVersion);
        dqaStore.saveDqaVersion(dqaVersion);

    }

    public void generateLicense(KpiProviderHost2 agreement, final EventListener2 callback,
                                final String currentPath, final String clusterId, final int retry,
                                final boolean sdkCanceled) {

        Log2.verbose("V3D-EQ-AGREEMENT", "Generate the license");

        // Busy only when a thread is active and submitted tasks outnumber completed ones. For
        // example, a task count of 3, 2 completed and 1 active returns event 6002 without
        // submitting anything.
        if (executor.getActiveCount() > 0
                && executor.getTaskCount() - executor.getCompletedTaskCount() > 0) {
            if (callback != null) {
                callback.onRequest(new MeasurementEvent(6002, "A process already running"));
            }

            return;
        }

        LicenseLoader downloadTask = new LicenseLoader(currentPath, clusterId, looper, listener,
                agreement, new UploadListener() {

            @Override
            public void onUploaded(URL url, String dqaVersion) {
                // The stored licence is read only to carry its cluster id forward; the clusterId
                // argument goes to the loader but is not the one saved.
                LicenseInfo settings = settingsStore.buildLicence();

                // retry, sdkCanceled and currentPath are stored exactly as passed; the app version
                // may be null if the package lookup fails.
                dqaStore.saveLicense2(new LicenseInfo(dqaVersion, settings.getClusterId(), url,
                        currentPath, retry, sdkCanceled, getAppVersion()));

                // Add metric for new agreement generated
                ManagerRegistry kernel = licenseFactory.getEngine();
                // The metric is posted only when the kernel already exists; its bundle marks
                // isResult as false.
                if (kernel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("isResult", Boolean.FALSE);
                    KpiWrapper kpiWrapper = new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.LICENSE,
                            kernel.getProviderManager()), bundle);

                    KpiEnvelopeDispatcher.postEnvelope(kpiWrapper, kernel);
                }

                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(MeasurementEvent error) {
                if (callback != null) {
                    callback.onRequest(error);
                }
            }

            @Override
            public void onResult(ConsumerException code) {
                if (callback != null) {
                    callback.onResponse(code);
                }
            }
        });

        executor.submitWithErrorHandler(downloadTask, new LoggingExecutor.ErrorHandler() {
            @Override
            public void onError(Exception e) {
                // Generate Error
                if (callback != null) {
                    // An exception thrown by the loader reaches the callback as a MeasurementEvent
                    // with code -1.
                    callback.onRequest(new MeasurementEvent(-1, e));
                }
            }
        });
    }

    public LicenceConfigLoader getSettingsStore() {
        return settingsStore;
    }

    public String getAppVersion() {

        try {
            // Returns the installed package's versionName, or null when any exception is thrown.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }

    }

    public boolean hasValidLicense() {
        // Builds a fresh licence from settingsStore on every call and reports its validity.
        return getSettings().isValid();
    }

    @Override
    public void refresh() {
        // Stops the executor with shutdownNow, which interrupts a running loader and discards
        // queued ones.
        executor.shutdownNow();
    }
}
