package app.kpi3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.log.Log2;

/**
 * Provides support for messages handling.
 */
public abstract class KernelHandler extends Handler {

    /**
     * Target type could be kernel or event dispatcher
     */
    private Object target;

    /**
     * Create a new handler on the given looper
     *
     * @param handlerType The handler type
     */
    public KernelHandler(Object handlerType, Looper looper) {
        // Messages are handled on the given looper's thread.
        super(looper);

        // Stores type that will be passed with message
        target = handlerType;
    }

    @Override
    public void handleMessage(Message msg) {
        // Check if still valid
        if (target == null) {
            // target is set only in the constructor, so this path is reached only when null was
            // passed there. The message is dropped.
            Log2.error("ACME-EQ-KERNEL", "Receive message but reference is null (" + msg + ")");
            return;
        }

        // Let the framework processes the message on handler
        onMessage(target, msg);
    }

    /**
     * Method that handles the message on handler's thread
     *
     * @param msg The incoming message
     */
    protected abstract void onMessage(Object handlerType, Message msg);
}
