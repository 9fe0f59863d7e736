package app.tracking.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Attach onItemClick listeners to all supported
 * {@link AdapterView} extensions.
 */
public class AdapterItemClickListener
        extends BaseTrackingListener
        implements AdapterView.OnItemClickListener {

    /**
     * The listener that was on the view before install. It may be null. It is called after
     * tracking and put back by restoreListener.
     */
    private final AdapterView.OnItemClickListener originalListener;

    private AdapterItemClickListener(AdapterView.OnItemClickListener oldListener, ElementItem et) {
        this.originalListener = oldListener;
        this.tracking = et;
    }

    /**
     * Installs callback to GridView, ListView or AdapterView.
     *
     * @param et the TrackingData handled with this call.
     */

    public static boolean install(ElementItem et) {

        // The view is cast to AdapterView unchecked, so a view type code routed here for a
        // non-AdapterView throws ClassCastException.
        if (et                   != null &&
            et.getView() != null) {

            @SuppressWarnings("unchecked")
            AdapterView.OnItemClickListener oldListener =
                    ((AdapterView) et.getView()).getOnItemClickListener();

            // If the old onItemClickListener is already this class instance
            // then probably we got a recycled view.
            if (oldListener != null && oldListener instanceof AdapterItemClickListener) {
                // Replace the tracked element of the installed listener
                ((AdapterItemClickListener)oldListener).setTracking(et);
                // As the ViewTag is not a new one - no attach is done.

                return false;
            }

            AdapterItemClickListener newListener = new AdapterItemClickListener(oldListener, et);

            //noinspection unchecked
            ((AdapterView) et.getView()).setOnItemClickListener(
                    new AdapterItemClickListener(
                            oldListener,
                            et
                    )
            );

            // Tag the view with the tracking listener
            BaseTrackingListener.attachListener(et.getView(), newListener);

            // True only when a new listener was set and tagged. Null input or a reused listener
            // gives false.
            return true;
        }

        return false;
    }

    /**
     * Tracks a click on a tracked child item and forwards it
     * to the original listener.
     *
     * @param av AdapterView
     * @param view present clicked view
     * @param position int
     * @param id long id
     */
    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {

        // The clicked view is compared by equals against each tracked child. Only the first match
        // is tracked, and a click on an untracked row is only forwarded.
        int childIndex = 0;
        while ((childIndex < tracking.getChildren().size())) {
            @Nullable android.view.View childView = tracking.getChild(childIndex).getView();
            if ((childView  != null) && (childView.equals(view))) {
                // track the clicked child
                getLogger().verbose(null, () -> itemClickMessage(position));
                track(tracking.getChildren().get(childIndex));
                break;
            }
            childIndex++;
        }

        // Forwarded whether or not a child matched, so the app's own click handling always runs.
        if (originalListener != null) {
            originalListener.onItemClick(av, view, position, id);
        }
    }

    /**
     * Puts back the saved listener. When it was null, the view is left with no item click
     * listener.
     */
    @Override
    void restoreListener(View viewWithTracking) {
        ((AdapterView) viewWithTracking).setOnItemClickListener(originalListener);
    }

    private String itemClickMessage(int position) {
        return "Click on item " + position + ". " + tracking.getUiPath();
    }
}
