package app.tracking.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ViewTags;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks taps on the rows of a recycler view, which has no item click listener of its own: each
 * row on screen, and each row bound later, gets a {@link DefaultTracker} for its element, "LI"
 * and its adapter position under the list's path.
 */
public class RecyclerViewTracker extends BaseTrackingListener implements RecyclerView.OnChildAttachStateChangeListener {

    private RecyclerViewTracker(ElementItem et) {
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        RecyclerView list = (RecyclerView) et.getView();
        BaseTrackingListener installed = ViewTags.getListener(list);
        if (installed instanceof RecyclerViewTracker) {
            installed.setTracking(et);
            return false;
        }
        RecyclerViewTracker newListener = new RecyclerViewTracker(et);
        list.addOnChildAttachStateChangeListener(newListener);
        attachListener(list, newListener);
        for (int i = 0; i < list.getChildCount(); i++) {
            newListener.onChildViewAttachedToWindow(list.getChildAt(i));
        }
        return true;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView list = (RecyclerView) tracking.getView();
        String segment = "LI" + list.getChildAdapterPosition(view);
        ElementItem row = new ElementItem(view,
                tracking.matches() ? segment : tracking.getPath() + "/" + segment, tracking.getInteractionPath());
        row.setParent(tracking);
        DefaultTracker.install(row);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // a recycled row keeps its tracker, which takes its next element when it is attached again
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((RecyclerView) viewWithTracking).removeOnChildAttachStateChangeListener(this);
    }
}
