package app.tracking.listeners;

import android.view.View;
import android.widget.TabHost;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks a tab change of a tab host, then calls the host's own tab change listener.
 */
public class TabHostTracker extends BaseTrackingListener implements TabHost.OnTabChangeListener {

    private final TabHost.OnTabChangeListener originalListener;

    private TabHostTracker(TabHost.OnTabChangeListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        TabHost host = (TabHost) et.getView();
        Object oldListener = readField(TabHost.class, "mOnTabChangeListener", host);
        if (oldListener instanceof TabHostTracker) {
            ((TabHostTracker) oldListener).setTracking(et);
            return false;
        }
        TabHostTracker newListener = new TabHostTracker((TabHost.OnTabChangeListener) oldListener, et);
        host.setOnTabChangedListener(newListener);
        attachListener(host, newListener);
        return true;
    }

    @Override
    public void onTabChanged(String tabId) {
        track(tracking);
        if (originalListener != null) {
            originalListener.onTabChanged(tabId);
        }
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((TabHost) viewWithTracking).setOnTabChangedListener(originalListener);
    }
}
