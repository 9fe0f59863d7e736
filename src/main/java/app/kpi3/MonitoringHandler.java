package app.kpi3;

import android.os.Looper;
import android.os.Message;

/**
 * Hands a task's outcome to its listener on the given looper: an error as an update, the end of the task
 * as a close.
 */
public class MonitoringHandler extends KernelHandler {

    private static final int MSG_RESULT = 10;
    private static final int MSG_START = 20;

    public MonitoringHandler(SubscriptionListener listener, Looper looper) {
        super(listener, looper);
    }

    @Override
    protected void onMessage(Object listener, Message msg) {
        if (msg.what == MSG_RESULT) {
            ((SubscriptionListener) listener).onUpdate((MeasurementEvent) msg.obj);
        } else if (msg.what == MSG_START) {
            ((SubscriptionListener) listener).onClose();
        }
    }

    public void sendResultMessage(MeasurementEvent event) {
        sendMessage(obtainMessage(MSG_RESULT, event));
    }

    public void sendStartMessage() {
        sendMessage(obtainMessage(MSG_START));
    }
}
