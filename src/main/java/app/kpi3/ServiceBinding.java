/*
 * Binds to EQualOneService using the action from getName and tracks the connection in an atomic
 * state: 0 unbound, 1 binding, 2 connected. bind moves 0 to 1, onServiceConnected moves 1 to 2 and
 * reports onAttached, and onServiceDisconnected moves 2 back to 0 and reports onDetached.
 * Callbacks arriving in any other state do nothing. Subclasses run remote calls through execute or
 * executeWithRetry.
 */
package app.kpi3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.v3d.equalcore.inpc.server.EQualOneService;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import util.log.Log2;

public abstract class ServiceBinding extends ContextHolder implements RemoteBinderService, ServiceConnection {

    protected final ScheduleKeys usageTracker;
    private final AtomicInteger connectionState = new AtomicInteger(0);
    private final ListenerAdapter rateLimiter;
    private LifecycleListener listener;
    private IBinder binder;

    public ServiceBinding(Context context, ScheduleKeys usageTracker, ListenerAdapter rateLimiter) {
        super(context);
        this.usageTracker = usageTracker;
        this.rateLimiter = rateLimiter;
    }

    public void bind(LifecycleListener lifecycleListener) {
        if (connectionState.compareAndSet(0, 1)) {
            listener = lifecycleListener;
            Intent serviceIntent = new Intent(context, EQualOneService.class);
            serviceIntent.setAction(getName());
            try {
                // When the system refuses the binding, the listener gets onDetached at once and
                // the state returns to 0 so bind can be tried again. A thrown exception also
                // resets the state, but it is only logged.
                if (!context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE)) {
                    listener.onDetached(this);
                    connectionState.set(0);
                }
            } catch (Exception e) {
                connectionState.set(0);
                Log2.error(getClass().getSimpleName(), "Failed to bind. Error: " + e.getLocalizedMessage());
            }
        }
    }

    protected Object execute(String tag, String methodName, Callable callable) {
        return executeWithRetry(tag, methodName, callable, null);
    }

    /**
     * Returns the callable's result. On an exception it reports to rateLimiter, calls itself again
     * while usageTracker still contains the time key, and otherwise returns fallbackValue. The
     * finally block stops and resets both keys on every attempt, retries included.
     */
    protected Object executeWithRetry(String tag, String methodName, Callable callable, Object fallbackValue) {
        TimestampedKey limitKey = rateLimiter.createEntry(tag, methodName);
        TimestampedKey timeKey = usageTracker.create(tag, methodName);
        try {
            return callable.call();
        } catch (Exception e) {
            rateLimiter.onStart(limitKey);
            if (usageTracker.contains(timeKey)) {
                return executeWithRetry(tag, methodName, callable, fallbackValue);
            }
            return fallbackValue;
        } finally {
            rateLimiter.onStop(limitKey);
            usageTracker.reset(timeKey);
        }
    }

    public boolean isBound() {
        // The binder is read once, so another thread clearing the field cannot cause a
        // NullPointerException between the check and isBinderAlive.
        IBinder binder = this.binder;
        return binder != null && binder.isBinderAlive();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (connectionState.compareAndSet(1, 2)) {
            binder = iBinder;
            bindService(iBinder);
            LifecycleListener listener = this.listener;
            if (listener != null) {
                listener.onAttached(this);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (connectionState.compareAndSet(2, 0)) {
            binder = null;
            onServiceLost();
            LifecycleListener listener = this.listener;
            if (listener != null) {
                listener.onDetached(this);
            }
        }
    }

    protected abstract void onServiceLost();

}
