/*
 * Shows communes in a dropdown, one row each, built from the postal code, the libelle and an
 * optional lieu-dit. Rows come from filteredCommunes rather than from ArrayAdapter's own storage.
 * getFilter returns whatever was passed to setFilter, such as a CommuneFilter or a VilleFilter,
 * which refill filteredCommunes in publishResults and then notify this adapter.
 */
package fr.allano.ecm.android.ecm.modules.ccp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.Commune;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

public class CommuneAdapter extends ArrayAdapter<Commune.Communes> {

    public List<Commune.Communes> communes;
    public List<Commune.Communes> filteredCommunes = new ArrayList<>();
    private Filter filter;

    public CommuneAdapter(Context context, List<Commune.Communes> communes) {
        super(context, 0, communes);
        this.communes = communes;
        // filteredCommunes starts as the same list object that was passed in, so every commune is
        // shown until a filter publishes results.
        filteredCommunes = communes;
    }

    @Override
    public int getCount() {
        // The count follows filteredCommunes, so the positions passed to getView index into that
        // list.
        return filteredCommunes.size();
    }

    @Override
    public Filter getFilter() {
        // This stays null until setFilter is called.
        return filter;
    }

    /**
     * Custom view holder class
     */
    public static class ViewHolder
    {
        public TextView textView;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup collection) {

        // A recycled row keeps its ViewHolder in the view tag, so the TextView lookup runs once
        // per inflated row.
        ViewHolder holder;
        Commune.Communes item = this.filteredCommunes.get(pos);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.dropdown_item_ccp, collection, false);

            holder.textView = (TextView) convertView.findViewById(R.id.dropdown_item_ccp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null && item.codePostal != null && item.libelle != null) {
            // A blank lieu-dit gives "codePostal libelle". Otherwise it gives "codePostal libelle
            // (libelleLieuDit)". Rows missing the postal code or libelle are shown blank.
            if (item.libelleLieuDit == null || item.libelleLieuDit.trim().isEmpty()) {
                holder.textView.setText(item.codePostal + " " +
                        item.libelle);
            } else {
                holder.textView.setText(item.codePostal + " " +
                        item.libelle + " (" +
                        item.libelleLieuDit + ")");
            }
        } else {
            holder.textView.setText("");
        }
        return convertView;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
