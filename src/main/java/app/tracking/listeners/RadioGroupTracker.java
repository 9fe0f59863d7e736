package app.tracking.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks a change of a radio group's checked button, then calls the group's own checked-change
 * listener. A capture listener bound to the group finds that listener here too, to pass each
 * change on to it.
 */
public class RadioGroupTracker extends BaseTrackingListener implements RadioGroup.OnCheckedChangeListener {

    private final RadioGroup.OnCheckedChangeListener originalListener;

    private RadioGroupTracker(RadioGroup.OnCheckedChangeListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    /** The group's own checked-change listener, or null when it has none or it can't be read. */
    public static Object forGroup(RadioGroup group) {
        return readField(RadioGroup.class, "mOnCheckedChangeListener", group);
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        RadioGroup group = (RadioGroup) et.getView();
        Object oldListener = forGroup(group);
        if (oldListener instanceof RadioGroupTracker) {
            ((RadioGroupTracker) oldListener).setTracking(et);
            return false;
        }
        RadioGroupTracker newListener = new RadioGroupTracker((RadioGroup.OnCheckedChangeListener) oldListener, et);
        group.setOnCheckedChangeListener(newListener);
        attachListener(group, newListener);
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        track(tracking);
        if (originalListener != null) {
            originalListener.onCheckedChanged(group, checkedId);
        }
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((RadioGroup) viewWithTracking).setOnCheckedChangeListener(originalListener);
    }
}
