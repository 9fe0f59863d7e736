/*
 * Renders each date string as a FactureSpinnerCell and marks the cell whose label equals the
 * stored selection. The closed view and the drop-down rows differ only in the isDropDown flag
 * passed to bind.
 */
package fr.allano.ecm.android.ecm.modules.factures.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

class FactureSpinnerAdapter extends ArrayAdapter<String> {

    private String itemSelected;

    FactureSpinnerAdapter(Context context, List<String> list) {
        super(context, 0, list);
        if(list != null && list.size() > 0) {
            // An empty or null list leaves itemSelected null, so no cell is highlighted until
            // setItemSelected is called.
            itemSelected = list.get(0);
        }
    }

    void setItemSelected(String item) {
        this.itemSelected = item;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so bind always
        // starts from the layout's default styling.
        FactureSpinnerCell factureSpinnerCell = new FactureSpinnerCell(getContext());
        factureSpinnerCell.bind(getItem(position), false, itemSelected);
        return factureSpinnerCell;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        FactureSpinnerCell factureSpinnerCell = new FactureSpinnerCell(getContext());
        factureSpinnerCell.bind(getItem(position), true, itemSelected);
        return factureSpinnerCell;
    }
}
