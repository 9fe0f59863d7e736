/*
 * ArrayAdapter for the global incident list: each row is a plain TextView created in code, not
 * inflated, showing a bold prefix from the wording store followed by the bulletin's content, with
 * padding given in dp. MiActivity builds one over the Mig list each time it receives incident
 * data.
 */
package fr.allano.ecm.android.ivr.modules.mi;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ivr.entities.Mig;

import java.util.List;

public class MigAdapter extends ArrayAdapter<Mig> {

    public MigAdapter(Context context, List<Mig> migs) {
        // The layout resource is 0 because getView builds its rows itself and never asks
        // ArrayAdapter to inflate one.
        super(context, 0, migs);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; at density 2.0, 10
     * dp gives 20 px.
     */
    private int pixelValFromDIPVal(int dpval, TextView tv) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpval, tv.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView rowTextView;
        if (convertView == null) {
            // If there's no view to re-use, create a new TextView for the row
            rowTextView = new TextView(getContext());
        } else {
            // Recycled rows are always TextViews created by this adapter, which is why the cast
            // holds.
            rowTextView = (TextView) convertView;
        }
        // Get the data item for this position
        Mig item = getItem(position);
        // The text is parsed as HTML, so any markup in contenuEa is rendered rather than shown
        // literally, and only the prefix is wrapped in bold.
        rowTextView.setText(Html.fromHtml("<b>" + WordingSearch.getInstance().getWordingValue("ivr_mi_prefixe") + "</b> " + item.getContenuEa()));
        // Padding is reapplied on recycled rows too, giving 10 dp horizontally and 5 dp
        // vertically.
        rowTextView.setPadding(pixelValFromDIPVal(10, rowTextView), pixelValFromDIPVal(5, rowTextView),
                pixelValFromDIPVal(10, rowTextView), pixelValFromDIPVal(5, rowTextView));
        // Return the completed view to render on screen
        return rowTextView;
    }
}
