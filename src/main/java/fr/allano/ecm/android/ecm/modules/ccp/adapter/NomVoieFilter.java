/*
 * Filter for the street-name autocomplete, fed by a VoieAdapter. performFiltering copies the whole
 * voies list. publishResults refills the adapter's filteredVoie with that copy and notifies the
 * adapter. A chosen street is converted to its libelle.
 */
package fr.allano.ecm.android.ecm.modules.ccp.adapter;

import android.widget.Filter;

import fr.allano.a360dataloader.objetjson.Voie;

import java.util.ArrayList;
import java.util.List;

public class NomVoieFilter extends Filter {

    /**
     * This is the same list object as adapter.voies, and both filtering methods synchronize on it.
     */
    protected final List<Voie.Voies> originalList;
    protected List<Voie.Voies> filteredList;
    protected VoieAdapter adapter;

    public NomVoieFilter(VoieAdapter adapter) {
        this.adapter = adapter;
        originalList = adapter.voies;
        filteredList = new ArrayList<>();
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((Voie.Voies) resultValue).libelle;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        final FilterResults results = new FilterResults();

        synchronized (originalList) {
            // The copy is taken under the lock and the constraint is not used, so the result
            // always holds every street.
            filteredList = new ArrayList<>(originalList);
        }
        //Set the FilterResults

        results.values = filteredList;
        results.count = filteredList.size();



        return results;

    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        synchronized (originalList) {
            adapter.filteredVoie.clear();
            if (adapter.filteredVoie != null && results != null && results.values != null) {
                adapter.filteredVoie.addAll((List<Voie.Voies>) results.values);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
