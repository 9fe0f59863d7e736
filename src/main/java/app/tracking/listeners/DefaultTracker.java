package app.tracking.listeners;

import android.view.View;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

import java.lang.reflect.Field;

/**
 * Tracks a tap on any other view through its click listener. A view without one gets none, so it
 * stays as clickable as it was.
 */
public class DefaultTracker extends BaseTrackingListener implements View.OnClickListener {

    /** The view's own click listener: called after tracking and put back by restoreListener. */
    private final View.OnClickListener originalListener;

    private DefaultTracker(View.OnClickListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        View view = et.getView();
        Object listenerInfo = readField(View.class, "mListenerInfo", view);
        Object oldListener = listenerInfo == null ? null
                : readField(listenerInfo.getClass(), "mOnClickListener", listenerInfo);

        // A recycled view keeps the installed listener: it only takes the new element.
        if (oldListener instanceof DefaultTracker) {
            ((DefaultTracker) oldListener).setTracking(et);
            return false;
        }
        if (!(oldListener instanceof View.OnClickListener)) {
            return false;
        }

        DefaultTracker newListener = new DefaultTracker((View.OnClickListener) oldListener, et);
        setClickListenerSlot(view, newListener);
        attachListener(view, newListener);
        return true;
    }

    @Override
    public void onClick(View v) {
        track(tracking);
        originalListener.onClick(v);
    }

    @Override
    void restoreListener(View viewWithTracking) {
        setClickListenerSlot(viewWithTracking, originalListener);
    }

    /**
     * Puts the listener in the view's click listener slot in place of the one there. Not through
     * setOnClickListener: an AutoCompleteTextView's keeps its own pass-through in the slot and hands
     * it the listener, so the tracker and the pass-through would call each other.
     */
    private static void setClickListenerSlot(View view, View.OnClickListener listener) {
        Object listenerInfo = readField(View.class, "mListenerInfo", view);
        try {
            Field slot = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            slot.setAccessible(true);
            slot.set(listenerInfo, listener);
        } catch (Exception e) {
            getLogger().error(e, null);
        }
    }
}
