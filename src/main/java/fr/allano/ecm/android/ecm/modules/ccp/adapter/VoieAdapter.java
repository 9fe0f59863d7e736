/*
 * Lists streets in a dropdown by libelle, reading its rows from filteredVoie. Whatever filter is
 * given to setFilter, such as NomVoieFilter, refills that list. It reuses
 * CommuneAdapter.ViewHolder and the same row layout as the commune list.
 */
package fr.allano.ecm.android.ecm.modules.ccp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.Voie;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

public class VoieAdapter extends ArrayAdapter<Voie.Voies> {

    public List<Voie.Voies> voies;
    protected List<Voie.Voies> filteredVoie = new ArrayList<>();
    private Filter filter;

    public VoieAdapter(Context context, List<Voie.Voies> voies) {
        super(context, 0, voies);
        this.voies = voies;
        // filteredVoie starts as the very list that was passed in, so every street shows until a
        // filter publishes results.
        filteredVoie = voies;
    }

    @Override
    public int getCount() {
        return filteredVoie.size();
    }

    @Override
    public Filter getFilter() {
        // This stays null until setFilter is called.
        return filter;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup collection) {

        // Rows reuse CommuneAdapter's holder type, which the view tag carries across recycling.
        CommuneAdapter.ViewHolder holder;
        Voie.Voies item = this.filteredVoie.get(pos);
        if (convertView == null) {
            holder = new CommuneAdapter.ViewHolder();
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.dropdown_item_ccp, collection, false);

            holder.textView = (TextView) convertView.findViewById(R.id.dropdown_item_ccp);
            convertView.setTag(holder);
        } else {
            holder = (CommuneAdapter.ViewHolder) convertView.getTag();
        }

        // A null item leaves the TextView unchanged; unlike CommuneAdapter, no blank text is set.
        if (item != null) {
            holder.textView.setText(item.libelle);
        }
        return convertView;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
