/*
 * Delivers messages on the given looper to a target held only by a weak reference, so queued
 * messages do not keep the target from being garbage-collected. Once the target has been
 * collected, each message is logged and dropped instead of reaching onMessage.
 */
package app.kpi3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import util.log.Log2;

public abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> target;

    protected abstract void onMessage(T ref, Message msg);

    public WeakHandler(T behindReference, Looper looper) {
        super(looper);
        target = new WeakReference<>(behindReference);
    }

    public T getTarget() {
        return target.get();
    }

    @Override
    public void handleMessage(Message message) {
        T val = getTarget();
        if (val == null) {
            Log2.error("V3D-EQ-KERNEL", "Receive message but reference is null (" + message + ")");
        } else {
            onMessage(val, message);
        }
    }
}
