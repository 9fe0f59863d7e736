package app.tracking.listeners;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks the item tapped in the action bar's menu, which the activity's window hands to its
 * callback: the window's callback is wrapped and put back by restoreListener.
 */
public class ActionMenuWindowTracker extends BaseTrackingListener {

    private final Window window;
    private final Window.Callback originalCallback;

    private ActionMenuWindowTracker(Window window, Window.Callback oldCallback, ElementItem et) {
        this.window = window;
        this.originalCallback = oldCallback;
        this.tracking = et;
    }

    public static boolean install(ElementItem et, Window window) {
        if (et == null || et.getView() == null || window == null || window.getCallback() == null) {
            return false;
        }
        Window.Callback oldCallback = window.getCallback();
        if (oldCallback instanceof TrackingCallback) {
            ((TrackingCallback) oldCallback).owner().setTracking(et);
            return false;
        }
        ActionMenuWindowTracker newListener = new ActionMenuWindowTracker(window, oldCallback, et);
        window.setCallback(newListener.new TrackingCallback(oldCallback));
        attachListener(et.getView(), newListener);
        return true;
    }

    @Override
    void restoreListener(View viewWithTracking) {
        window.setCallback(originalCallback);
    }

    private class TrackingCallback extends WindowCallbackWrapper {
        TrackingCallback(Window.Callback wrapped) {
            super(wrapped);
        }

        ActionMenuWindowTracker owner() {
            return ActionMenuWindowTracker.this;
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            trackView(tracking.getView().findViewById(item.getItemId()));
            return super.onMenuItemSelected(featureId, item);
        }
    }
}
