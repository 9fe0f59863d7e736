package app.tracking.listeners;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks the item tapped in a navigation view's menu, then calls the view's own item selected
 * listener.
 */
public class NavigationViewTracker extends BaseTrackingListener
        implements NavigationView.OnNavigationItemSelectedListener {

    private final NavigationView.OnNavigationItemSelectedListener originalListener;

    private NavigationViewTracker(NavigationView.OnNavigationItemSelectedListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    /** Other views named like a navigation view (a bottom navigation view) are left as they are. */
    public static boolean install(ElementItem et) {
        if (et == null || !(et.getView() instanceof NavigationView)) {
            return false;
        }
        NavigationView navigation = (NavigationView) et.getView();
        Object oldListener = readField(NavigationView.class, "listener", navigation);
        if (oldListener instanceof NavigationViewTracker) {
            ((NavigationViewTracker) oldListener).setTracking(et);
            return false;
        }
        NavigationViewTracker newListener =
                new NavigationViewTracker((NavigationView.OnNavigationItemSelectedListener) oldListener, et);
        navigation.setNavigationItemSelectedListener(newListener);
        attachListener(navigation, newListener);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        trackView(tracking.getView().findViewById(item.getItemId()));
        return originalListener != null && originalListener.onNavigationItemSelected(item);
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((NavigationView) viewWithTracking).setNavigationItemSelectedListener(originalListener);
    }
}
