/*
 * Installs the right tracker or trackers for a tracked element, chosen by its view type code.
 * Codes for related widgets share a tracker, and an unknown code gets DefaultTracker. Action menus
 * also depend on the activity: on whether its action bar is visible and on its type. Menu-item and
 * nested-menu codes are resolved by dispatching their nested element instead.
 */
package app.tracking.listeners;

import app.highlight.ActionBarFinder;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

public abstract class ListenerDispatcher {

    public static void dispatchByType(ElementItem et, Activity activity) {
        // Switching on a String throws NullPointerException if the code is null.
        switch (et.getViewType().getCode()) {
            case "GV":
            case "LV":
            case "ALV":
            case "STAV":
                // AdapterView based views
                AdapterItemClickListener.install(et);
                break;
            case "ELV":
                // ExpandableListViews get two trackers
                ExpandableListTracker.install(et);
                ExpandableListTracker2.install(et);

                break;
            case "SP":
            case "ACS":
                // The Spinner
                SpinnerTracker.install(et);
                break;
            case "TH":
            case "FTH":
                // TabHost
                TabHostTracker.install(et);
                break;

            case "TAL":
                // TabLayout
                TabLayoutTracker.install(et);
                break;
            case "RV":
            case "HGV":
            case "VGV":
                // RecyclerView is not a AdapterView
                RecyclerViewTracker.install(et);
                break;
            case "RG":
                // RadioGroup
                RadioGroupTracker.install(et);
                break;
            case "RB":
            case "ACRB":
                // RadioButton
                RadioButtonTracker.install(et);
                break;
            case "STCV":
                // stacked card

                StackedCardTracker.install(et);
                break;
            // The instanceof test uses the androidx ActionMenuView; when the action bar is
            // visible, the tracker is attached through the activity's window. A view of another
            // class with the same simple name is handled by activity type instead. If the view is
            // neither, no tracker is installed.
            case "AMV":
                // check whether this element is a ActionMenuView
                if (et.getView() instanceof ActionMenuView) {
                    if (ActionBarFinder.isActionBarVisible(activity)) {
                        ActionMenuWindowTracker.install(et, activity.getWindow());
                    } else {
                        ActionMenuTracker.install(et);
                    }
                } else if (
                    // another class that is also named ActionMenuView
                        et.getView().getClass().getSimpleName().equals("ActionMenuView")
                ) {
                    if (activity instanceof AppCompatActivity) {
                        AppCompatMenuTracker.install(et);
                    } else {
                        ActionMenuWindowTracker.install(et, activity.getWindow());
                    }
                }
                break;
            case "AMIV":
            case "NMV":
                // Dispatches again with the nested element and the same activity; with no nested
                // element, nothing is installed.
                if (et.getNestedElement() != null) {
                    dispatchByType(et.getNestedElement(), activity);
                }
                break;
            case "NV":
                // Navigation view
                NavigationViewTracker.install(et);
                break;
            // Covers every code not listed above.
            default:
                // Any other view type
                DefaultTracker.install(et);
        }
    }
}
