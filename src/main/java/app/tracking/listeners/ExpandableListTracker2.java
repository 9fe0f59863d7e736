package app.tracking.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks a tap on a child row of an expandable list, then calls the list's own child click
 * listener. Group rows are followed by {@link ExpandableListTracker}.
 */
public class ExpandableListTracker2 extends BaseTrackingListener implements ExpandableListView.OnChildClickListener {

    private final ExpandableListView.OnChildClickListener originalListener;

    private ExpandableListTracker2(ExpandableListView.OnChildClickListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        ExpandableListView list = (ExpandableListView) et.getView();
        Object oldListener = readField(ExpandableListView.class, "mOnChildClickListener", list);
        if (oldListener instanceof ExpandableListTracker2) {
            ((ExpandableListTracker2) oldListener).setTracking(et);
            return false;
        }
        ExpandableListTracker2 newListener =
                new ExpandableListTracker2((ExpandableListView.OnChildClickListener) oldListener, et);
        list.setOnChildClickListener(newListener);
        attachListener(list, newListener);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        trackView(v);
        return originalListener != null
                && originalListener.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((ExpandableListView) viewWithTracking).setOnChildClickListener(originalListener);
    }
}
