/*
 * Adapter over two index-aligned lists. ArrayAdapter is given itemsCle, so its count and getItem
 * come from the labels, while itemsValue supplies the Recouvrement, Facture or null header passed
 * to each PayerSpinnerCell.
 */
package fr.allano.ecm.android.ecm.modules.factures.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

class PayerSpinnerAdapter extends ArrayAdapter<String> {

    private List<String> itemsCle;
    private List<Object> itemsValue;

    public PayerSpinnerAdapter(Context context, ArrayList<String> itemsCle, ArrayList<Object> itemsValue) {
        super(context, 0, itemsCle);
        // Both lists are stored as passed, so itemsValue must be at least as long as itemsCle, or
        // itemsValue.get(position) throws.
        this.itemsCle = itemsCle;
        this.itemsValue = itemsValue;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new cell is built on every call and convertView is ignored, so each bind starts from
        // the layout defaults with a fresh click counter.
        PayerSpinnerCell payerSpinnerCell = new PayerSpinnerCell(getContext());
        Object itemValue = itemsValue.get(position);
        payerSpinnerCell.bind(position, itemsCle.get(position), itemValue, false);
        return payerSpinnerCell;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        PayerSpinnerCell payerSpinnerCell = new PayerSpinnerCell(getContext());
        Object itemValue = itemsValue.get(position);
        payerSpinnerCell.bind(position, itemsCle.get(position), itemValue, true);
        return payerSpinnerCell;
    }
}
