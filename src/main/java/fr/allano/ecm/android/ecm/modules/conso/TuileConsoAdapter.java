/*
 * An ArrayAdapter of TuileConso tiles that keeps its own list instead of the base class's storage.
 * add puts each tile in that list and re-sorts it by order. getCount and getItem read only that
 * list, and getView builds a new TuileConso or rebinds a recycled one.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TuileConsoAdapter extends ArrayAdapter<TuileConsoAdapter.Tuile> {

    /**
     * The only storage used, kept sorted ascending by order after every add.
     */
    private List<Tuile> listOfData = new ArrayList<>();

    public TuileConsoAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Collections.sort is stable, so tiles with equal order keep their insertion order.
     */
    public void addTuile(Integer order, TuileConso.Item tuileItem) {
        add(new Tuile(order, tuileItem));
    }

    @Override
    public int getCount() {
        return listOfData.size();
    }

    /**
     * Returns the live list; anything added through it skips the sorting done by add.
     */
    public List<Tuile> getListOfData() {
        return listOfData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TuileConso.Item item = null;
        // getItem returns null past the end of the list, which would reach TuileConso as a null
        // item.
        if (getItem(position) != null) {
            item = getItem(position).tuileItem;
        }
        TuileConso tc;
        if (convertView == null) {
            tc = new TuileConso(getContext(), item);
        } else {
            // Casting is valid because this method only ever returns TuileConso views.
            tc = (TuileConso) convertView;
            tc.bind(item);
        }
        return tc;
    }

    @Override
    public void add(Tuile tuile) {
        listOfData.add(tuile);
        Collections.sort(listOfData);
    }

    /**
     * An index at or past the end returns null; a negative index still throws from List.get.
     */
    @Override
    public Tuile getItem(int index) {
        if (index < listOfData.size())
            return listOfData.get(index);
        return null;
    }

    class Tuile implements Comparable<Tuile> {
        public Integer order;
        public TuileConso.Item tuileItem;

        Tuile(Integer order, TuileConso.Item item) {
            this.tuileItem = item;
            this.order = order;
        }

        @Override
        public int compareTo(Tuile another) {
            if (this.order > another.order) {
                return 1;
            } else if (this.order < another.order) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
