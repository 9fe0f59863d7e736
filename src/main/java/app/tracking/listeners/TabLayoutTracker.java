package app.tracking.listeners;

import android.view.View;

import app.model2.ViewTags;

import com.google.android.material.tabs.TabLayout;
import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks the tab that is tapped in a tab layout. A tab layout takes several listeners, so the
 * layout's own stay as they are.
 */
public class TabLayoutTracker extends BaseTrackingListener implements TabLayout.OnTabSelectedListener {

    private TabLayoutTracker(ElementItem et) {
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        TabLayout tabs = (TabLayout) et.getView();
        BaseTrackingListener installed = ViewTags.getListener(tabs);
        if (installed instanceof TabLayoutTracker) {
            installed.setTracking(et);
            return false;
        }
        TabLayoutTracker newListener = new TabLayoutTracker(et);
        tabs.addOnTabSelectedListener(newListener);
        attachListener(tabs, newListener);
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        trackView(tab.view);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // only the tab that is tapped counts
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        trackView(tab.view);
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((TabLayout) viewWithTracking).removeOnTabSelectedListener(this);
    }
}
