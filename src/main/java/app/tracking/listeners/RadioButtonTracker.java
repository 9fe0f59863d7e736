package app.tracking.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks a radio button when a tap checks it, then calls the button's own checked-change listener.
 */
public class RadioButtonTracker extends BaseTrackingListener implements CompoundButton.OnCheckedChangeListener {

    private final CompoundButton.OnCheckedChangeListener originalListener;

    private RadioButtonTracker(CompoundButton.OnCheckedChangeListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        CompoundButton button = (CompoundButton) et.getView();
        Object oldListener = readField(CompoundButton.class, "mOnCheckedChangeListener", button);
        if (oldListener instanceof RadioButtonTracker) {
            ((RadioButtonTracker) oldListener).setTracking(et);
            return false;
        }
        RadioButtonTracker newListener =
                new RadioButtonTracker((CompoundButton.OnCheckedChangeListener) oldListener, et);
        button.setOnCheckedChangeListener(newListener);
        attachListener(button, newListener);
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && buttonView.isPressed()) {
            track(tracking);
        }
        if (originalListener != null) {
            originalListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((CompoundButton) viewWithTracking).setOnCheckedChangeListener(originalListener);
    }
}
