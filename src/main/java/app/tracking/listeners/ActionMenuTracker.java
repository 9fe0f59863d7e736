package app.tracking.listeners;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks the item tapped in an action menu that stands without an action bar, then calls the
 * menu's own item click listener. The item's view carries the item's id.
 */
public class ActionMenuTracker extends BaseTrackingListener implements ActionMenuView.OnMenuItemClickListener {

    private final ActionMenuView.OnMenuItemClickListener originalListener;

    private ActionMenuTracker(ActionMenuView.OnMenuItemClickListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        ActionMenuView menu = (ActionMenuView) et.getView();
        Object oldListener = readField(ActionMenuView.class, "mOnMenuItemClickListener", menu);
        if (oldListener instanceof ActionMenuTracker) {
            ((ActionMenuTracker) oldListener).setTracking(et);
            return false;
        }
        ActionMenuTracker newListener = new ActionMenuTracker((ActionMenuView.OnMenuItemClickListener) oldListener, et);
        menu.setOnMenuItemClickListener(newListener);
        attachListener(menu, newListener);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        trackView(tracking.getView().findViewById(item.getItemId()));
        return originalListener != null && originalListener.onMenuItemClick(item);
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((ActionMenuView) viewWithTracking).setOnMenuItemClickListener(originalListener);
    }
}
