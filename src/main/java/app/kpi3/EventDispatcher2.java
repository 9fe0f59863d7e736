/*
 * Routes each posted ResultMarker through a message handler tied to the given Looper, which
 * unwraps the message and passes the marker to the subclass's onEvent.
 */
package app.kpi3;

import android.os.Looper;
import android.os.Message;

public abstract class EventDispatcher2 {

    static class EventHandler extends WeakHandler {

        EventHandler(EventDispatcher2 eventDispatcher, Looper looper) {
            super(eventDispatcher, looper);
        }

        @Override
        protected void onMessage(Object obj, Message message) {
            handleEvent((EventDispatcher2) obj, message);
        }

        protected void handleEvent(EventDispatcher2 eventDispatcher, Message message) {
            eventDispatcher.onEvent((ResultMarker) message.obj);
        }
    }

    private final EventHandler handler;

    protected EventDispatcher2(Looper looper) {
        this.handler = new EventHandler(this, looper);
    }

    void post(ResultMarker resultMarker) {
        // Uses what code 0 with the marker as obj; handleEvent casts obj straight back to
        // ResultMarker.
        this.handler.sendMessage(this.handler.obtainMessage(0, resultMarker));
    }

    public abstract void onEvent(ResultMarker resultMarker);
}
