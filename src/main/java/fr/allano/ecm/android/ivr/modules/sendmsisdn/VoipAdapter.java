/*
 * ArrayAdapter of strings that highlights one row, chosen by position. getView gives every row the
 * selector background and marks only the row at mSelectedItemPosition as selected, and also as
 * activated where the API supports it. On older API levels it sets the background colour directly
 * instead.
 */
package fr.allano.ecm.android.ivr.modules.sendmsisdn;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.ecm.android.R;

import java.util.List;

public class VoipAdapter extends ArrayAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted until a caller sets another position.
     */
    private int mSelectedItemPosition;

    public VoipAdapter(Context context, int layoutId, int resourceId, List<String> items) {
        super(context, layoutId, resourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows may be recycled views, so both branches below must reset the state a previous
        // position left behind.
        View view = super.getView(position, convertView, parent);

        // Resetting the background on each call also removes the colour set for a former selected
        // row on older API levels when its view is reused.
        view.setBackgroundResource(R.drawable.ivr_voip_selector);

        if (position == mSelectedItemPosition) {
            view.setSelected(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.setActivated(true);
            } else {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.b_9));
            }
        } else {
            view.setSelected(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.setActivated(false);
            }
        }
        return view;
    }

    /**
     * Only stores the position; rows already on screen change only when the list redraws them.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        mSelectedItemPosition = selectedItemPosition;
    }

}
