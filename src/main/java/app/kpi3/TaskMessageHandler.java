/*
 * Turns run requests into refresh calls: requestRun posts an empty message with a fixed code to
 * the handler's looper, and a matching message makes the dispatcher refresh on that looper's
 * thread.
 */
package app.kpi3;

import android.os.Looper;
import android.os.Message;

public class TaskMessageHandler extends WeakHandler {
    private final int messageWhat = 10;

    public TaskMessageHandler(Refreshable2 taskDispatcher, Looper looper) {
        super(taskDispatcher, looper);
    }

    @Override
    protected void onMessage(Object taskDispatcherObj, Message msg) {
        handleMessage3((Refreshable2) taskDispatcherObj, msg);
    }

    protected void handleMessage3(Refreshable2 taskDispatcherObj, Message msg) {
        // Messages with any other code are ignored.
        if (msg.what == this.messageWhat) {
            taskDispatcherObj.refresh();
        }
    }

    public void requestRun() {
        sendEmptyMessage(this.messageWhat);
    }
}
