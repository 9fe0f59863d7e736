package app.tracking.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks a tap on a group row of an expandable list, then calls the list's own group click
 * listener. Child rows are followed by {@link ExpandableListTracker2}.
 */
public class ExpandableListTracker extends BaseTrackingListener implements ExpandableListView.OnGroupClickListener {

    private final ExpandableListView.OnGroupClickListener originalListener;

    private ExpandableListTracker(ExpandableListView.OnGroupClickListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        ExpandableListView list = (ExpandableListView) et.getView();
        Object oldListener = readField(ExpandableListView.class, "mOnGroupClickListener", list);
        if (oldListener instanceof ExpandableListTracker) {
            ((ExpandableListTracker) oldListener).setTracking(et);
            return false;
        }
        ExpandableListTracker newListener =
                new ExpandableListTracker((ExpandableListView.OnGroupClickListener) oldListener, et);
        list.setOnGroupClickListener(newListener);
        attachListener(list, newListener);
        return true;
    }

    /** Without a listener of its own, the list expands or collapses the group as usual. */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        trackView(v);
        return originalListener != null && originalListener.onGroupClick(parent, v, groupPosition, id);
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((ExpandableListView) viewWithTracking).setOnGroupClickListener(originalListener);
    }
}
