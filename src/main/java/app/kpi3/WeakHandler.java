package app.kpi3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import util.log.Log2;

/**
 * Holds its target weakly, so queued messages do not keep the target alive.
 */
public abstract class WeakHandler extends Handler {

    private WeakReference target;

    protected abstract void onMessage(Object ref, Message msg);

    public WeakHandler(Object behindReference, Looper looper) {
        super(looper);
        target = new WeakReference(behindReference);
    }

    public Object getTarget() {
        return target.get();
    }

    @Override
    public void handleMessage(Message message) {
        Object val = getTarget();
        // Messages that arrive after the target is collected are logged and dropped.
        if (val == null) {
            Log2.error("V3D-EQ-KERNEL", "Receive message but reference is null (" + message + ")");
        } else {
            onMessage(val, message);
        }
    }
}
