/*
 * Base for KPI providers that arm a one-shot 3-second timer when started with a ready
 * configuration. When the timer expires, it goes through a handler on the given Looper into the
 * subclass's onTimeout. The timer thread never calls onTimeout itself: it posts a message, so
 * onTimeout runs on the looper's thread. onStart builds a new scheduler if an earlier onStop shut
 * the old one down, so start, stop and start again works. onStop cancels the pending timer, shuts
 * the scheduler down, tells the registry, then hands off to onStop2.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseProviderService extends BaseManager implements KpiProvider, Refreshable {

    protected final Looper looper;
    protected final LoggingExecutor executor;
    protected final KpiProviderHost2 registry;
    protected final KpiManager deviceInfo;
    private final ServiceHandler handler;
    protected BaseProvider callbacks;
    /**
     * Not final because onStart replaces it after onStop has shut it down.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture scheduledTask;

    public BaseProviderService(Context context, Matchable2 config, KpiProviderHost2 registry, BaseProvider callbacks, Looper looper, LoggingExecutor executor) {
        super(context, config);
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.registry = registry;
        this.callbacks = callbacks;
        this.looper = looper;
        this.handler = new ServiceHandler(this, looper);
        this.executor = executor;
        this.deviceInfo = KpiManager.getInstance();
    }

    /**
     * Static accessor through which the anonymous timer Runnable reaches the private handler.
     */
    static ServiceHandler handlerOf(BaseProviderService service) {
        return service.handler;
    }

    @Override
    public void onStart() {
        // With a configuration that is not ready, no timer is armed and onTimeout does not fire
        // for this start.
        if (getConfig().isReady()) {
            // A shut-down executor rejects new tasks with RejectedExecutionException, so a fresh
            // one is needed after any earlier onStop.
            if (this.scheduler.isShutdown()) {
                this.scheduler = Executors.newSingleThreadScheduledExecutor();
            }
            scheduledTask = this.scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    // Trigger the handler's timeout callback after 3000 milliseconds
                    handlerOf(BaseProviderService.this).sendEmptyMessage(1);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onStop(EQKpiEvents error) {
        Log2.info("ACME-EQ-MANAGER", "stop TBM provider for service : " + this.getName());
        // Cancel the pending delayed message
        Future task = this.scheduledTask;
        // A task that already ran or was cancelled is left alone; cancel(true) also interrupts it
        // if it is mid-run.
        if (task != null && !task.isDone()) {
            scheduledTask.cancel(true);
        }
        this.scheduler.shutdownNow();
        this.registry.dispatchStopEvent(this);
        // Subclass stop work runs last, once the timer is gone and the registry has been told.
        onStop2(error);
    }

    protected abstract void onStop2(EQKpiEvents eventType);

    @Override
    public abstract String getName();

    @Override
    public void refresh() {
        // Only the injected executor is shut down; the timer scheduler is not touched here.
        executor.shutdownNow();
    }

    protected abstract void onTimeout();

    private static class ServiceHandler extends WeakHandler {
        ServiceHandler(BaseProviderService service, Looper looper) {
            super(service, looper);
        }

        @Override
        protected void onMessage(Object service, Message msg) {
            // The message's what value is not checked, so any message reaching this handler
            // triggers onTimeout.
            handleTimeout((BaseProviderService) service, msg);
        }

        protected void handleTimeout(BaseProviderService service, Message msg) {
            service.onTimeout();
        }
    }

}
