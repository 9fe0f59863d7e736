/*
 * Filter for the commune autocomplete. performFiltering copies every item of the adapter's
 * communes into a new list. publishResults then replaces the adapter's filteredCommunes with that
 * list and redraws. A chosen commune is turned into its codePostal.
 */
package fr.allano.ecm.android.ecm.modules.ccp.adapter;

import android.widget.Filter;

import fr.allano.a360dataloader.objetjson.Commune;

import java.util.ArrayList;
import java.util.List;

public class CommuneFilter extends Filter {

    /**
     * This is the adapter's communes list itself, and both filtering methods use it as their lock.
     */
    protected final List<Commune.Communes> originalList;
    protected List<Commune.Communes> filteredList;
    protected CommuneAdapter adapter;

    public CommuneFilter(CommuneAdapter adapter) {
        this.adapter = adapter;
        originalList = adapter.communes;
        filteredList = new ArrayList<>();
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((Commune.Communes) resultValue).codePostal;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // The constraint is not read, so each run yields a fresh copy of the whole original list.
        filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        synchronized (originalList) {
            filteredList.addAll(originalList);
        }

        //Set the FilterResults

        results.values = filteredList;
        results.count = filteredList.size();

        return results;

    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        synchronized (originalList) {
            adapter.filteredCommunes.clear();
            if (adapter.filteredCommunes != null && results != null && results.values != null) {
                adapter.filteredCommunes.addAll((List<Commune.Communes>) results.values);
            }
        }
        // Filter calls publishResults on the UI thread after performFiltering, so the redraw runs
        // there.
        adapter.notifyDataSetChanged();
    }

}
