/*
 * Keeps a local AniteServer running on its own CancellableThread while the client config is
 * enabled. onStart builds and starts a thread only when none is alive, and hands restartServer to
 * the server as its callback. onStop marks the manager stopped and interrupts the thread, and
 * onFinished stops and then starts again. restartServer shares localServer and the stopped flag
 * with these methods and allows at most five automatic restarts over the manager's lifetime.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalServiceManager extends BaseManager implements SdkMarker, TaskCallback {

    private final ManagerRegistry serverDeps;
    private final KpiProviderHost2 config4;
    private final AlarmScheduler dataStore;
    private final List kpiList;
    private final Looper looper;

    private CancellableThread localServer;
    /**
     * Volatile so that restartServer sees onStop's flag on whichever thread calls it.
     */
    private volatile boolean stopped;
    private final AtomicInteger restartCount = new AtomicInteger(0);

    public LocalServiceManager( Context context,
                AniteClientConfig config,
                ManagerRegistry serverDeps,
                KpiProviderHost2 kpiEventSourceConfig2,
                AlarmScheduler configProvider,
                List kpiList,
                Looper looper) {
        super(context, config);
        this.serverDeps = serverDeps;
        this.config4 = kpiEventSourceConfig2;
        this.dataStore = configProvider;
        this.kpiList = kpiList;
        this.looper = looper;
    }

    @Override
    protected void onStart() {
        stopped = false;

        if(((AniteClientConfig) getConfig()).isEnabled()) {
            Thread currentServer = localServer;
            // A live thread is kept; a new one is built only when none exists or the previous one
            // has ended.
            if(currentServer == null || !currentServer.isAlive()) {
                try {
                    AniteServer server = new AniteServer(getAppContext(),
                            (AniteClientConfig) getConfig(),
                            serverDeps,
                            config4,
                            dataStore,
                            kpiList,
                            looper,
                            LocalServiceManager.this::restartServer
                    );
                    localServer = new CancellableThread(server);
                    if(!localServer.isAlive()) {
                        localServer.start();
                    }
                } catch (Exception e) {
                    // Any failure while building or starting the server is only logged; nothing
                    // retries it.
                    Log2.error("V3D-EQ-MANAGER", "Failed to init local server : " + e);
                }
            }
        }

    }

    private void restartServer() {
        // Each call stops and clears the current thread, and onStart runs here only for the first
        // five calls and not after onStop. The count is never reset.
        int count = restartCount.incrementAndGet();
        if(localServer != null) {
            localServer.interrupt();
        }
        localServer = null;
        if(count <= 5 && !stopped) {
            onStart();
        }
    }

    @Override
    protected void onStop(EQKpiEvents type) {
        stopped = true;
        // The thread is interrupted but not cleared, so a later onStart replaces it only after it
        // is no longer alive.
        if(localServer != null) {
            localServer.interrupt();
        }
        Log2.info("V3D-EQ-MANAGER", "Service stopped");
    }

    @Override
    public String getName() {
        return "ANITE CLIENT";
    }

    @Override
    public void onFinished() {
        // onStart clears the stopped flag, so this restarts even after an earlier onStop; a new
        // thread is built only if the interrupted one has already ended.
        onStop(EQKpiEvents.DQA_STOPPED_OR_KILLED);
        onStart();
    }

}
