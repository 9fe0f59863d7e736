package app.tracking.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks a spinner's selection through its item selected listener, then calls the spinner's own.
 */
public class SpinnerTracker extends BaseTrackingListener implements AdapterView.OnItemSelectedListener {

    private final AdapterView.OnItemSelectedListener originalListener;

    private SpinnerTracker(AdapterView.OnItemSelectedListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    public static boolean install(ElementItem et) {
        if (et == null || et.getView() == null) {
            return false;
        }
        AdapterView<?> spinner = (AdapterView<?>) et.getView();
        AdapterView.OnItemSelectedListener oldListener = spinner.getOnItemSelectedListener();
        if (oldListener instanceof SpinnerTracker) {
            ((SpinnerTracker) oldListener).setTracking(et);
            return false;
        }
        SpinnerTracker newListener = new SpinnerTracker(oldListener, et);
        spinner.setOnItemSelectedListener(newListener);
        attachListener(spinner, newListener);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        track(tracking);
        if (originalListener != null) {
            originalListener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (originalListener != null) {
            originalListener.onNothingSelected(parent);
        }
    }

    @Override
    void restoreListener(View viewWithTracking) {
        ((AdapterView<?>) viewWithTracking).setOnItemSelectedListener(originalListener);
    }
}
