package app.kpi3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.trigger.TriggerData;
import app.trigger.TriggerDataListener;

/**
 * Turns trigger changes and collection requests into numbered actions run one at a time on the
 * looper's thread (TaskFactory3 gives each number its collector): 500 clears the subscription's
 * stored volumes before collecting, 600 is the full first collection, the others collect what
 * changed since the last snapshot. A stop's last collection goes ahead of everything queued.
 */
public abstract class PriorityHandler extends Handler implements TriggerDataListener {

    protected PriorityHandler(Looper looper) {
        super(looper);
    }

    /**
     * Runs action code for the trigger state that changed from lastResult to scr, then tells
     * callback, if any, that it has run.
     */
    protected abstract void dispatch(int code, TriggerData lastResult, TriggerData scr, TriggerDataListener.Callback2 callback);

    private void enqueue(int code, TriggerData lastResult, TriggerData scr, TriggerDataListener.Callback2 callback, boolean first) {
        Message message = obtainMessage(code, new Object[]{lastResult, scr, callback});
        if (first) {
            sendMessageAtFrontOfQueue(message);
        } else {
            sendMessage(message);
        }
    }

    public void enqueueLowest(TriggerData triggerData) {
        enqueue(600, triggerData, triggerData, null, false);
    }

    public void enqueueTop(TriggerData triggerData) {
        enqueue(950, triggerData, triggerData, null, true);
    }

    public void enqueueSync(TriggerData triggerData, TriggerDataListener.Callback2 callback) {
        enqueue(950, triggerData, triggerData, callback, false);
    }

    @Override
    public void onRoamingChanged(TriggerData oldRoaming, TriggerData newRoaming) {
        enqueue(100, oldRoaming, newRoaming, null, false);
    }

    @Override
    public void onGenerationChanged(TriggerData oldGeneration, TriggerData newGeneration) {
        enqueue(200, oldGeneration, newGeneration, null, false);
    }

    @Override
    public void onTetheringChanged(TriggerData oldTethering, TriggerData newTethering) {
        enqueue(300, oldTethering, newTethering, null, false);
    }

    @Override
    public void onScreenChanged(TriggerData oldState, TriggerData newState) {
        enqueue(400, oldState, newState, null, false);
    }

    @Override
    public void onDataActivityChanged(TriggerData oldData, TriggerData newData) {
        enqueue(700, oldData, newData, null, false);
    }

    @Override
    public void onTriggerReset(TriggerData newTriggerData) {
        enqueue(500, newTriggerData, newTriggerData, null, false);
    }

    @Override
    public void handleMessage(Message message) {
        Object[] args = (Object[]) message.obj;
        dispatch(message.what, (TriggerData) args[0], (TriggerData) args[1], (TriggerDataListener.Callback2) args[2]);
    }
}
