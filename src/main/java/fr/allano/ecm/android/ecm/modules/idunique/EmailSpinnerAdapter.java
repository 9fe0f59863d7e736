/*
 * Adapter for login suggestions that shows each item's login and filters by a case-insensitive
 * prefix. ArrayAdapter displays the list passed to the constructor, and clear and add change that
 * same list. A shallow copy keeps the full set that every filter run searches, so narrowing and
 * then widening the prefix can bring entries back.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.LoginsPossibles;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

public class EmailSpinnerAdapter extends ArrayAdapter<LoginsPossibles.Item> {
    private List<LoginsPossibles.Item> items, itemsAll, suggestions;
    private int viewResourceId;

    public EmailSpinnerAdapter(Context context, int viewResourceId, ArrayList<LoginsPossibles.Item> users) {
        super(context, viewResourceId, users);
        this.items = users;
        // Cloned before any filtering, so later clear and add calls on the shared list do not
        // shrink the search set.
        this.itemsAll = (ArrayList<LoginsPossibles.Item>) users.clone();
        this.suggestions = new ArrayList<>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given; otherwise the row is inflated without a parent.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        LoginsPossibles.Item user = items.get(position);
        if (user != null) {
            TextView nameLabel = v.findViewById(R.id.item_email_possible);
            if (nameLabel != null) {
                nameLabel.setText(user.login);
            }
        }
        return v;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Gives the text an AutoCompleteTextView writes into its field when a suggestion is
            // picked: the item's login.
            return ((LoginsPossibles.Item) resultValue).login;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // suggestions is handed out as the result itself, so a fresh list is started on
                // each run while publishResults may still be reading the previous one.
                suggestions = new ArrayList<>();
                for (LoginsPossibles.Item user : itemsAll) {
                    if (user != null) {
                        // Prefix match ignoring case: the constraint "jo" keeps "JohnDoe" and
                        // "jo.doe" but not "mjo". Null items and null logins are skipped.
                        if (user.login != null && user.login.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggestions.add(user);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives an empty result with count 0, which publishResults
                // ignores, so the shown list stays as it was.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<LoginsPossibles.Item> filteredList = (ArrayList<LoginsPossibles.Item>) results.values;
            // Only a non-empty result replaces the shown items; when nothing matches, the previous
            // list stays displayed. Per the Filter class, performFiltering runs on a worker thread
            // and this method runs on the UI thread.
            if (results != null && results.count > 0) {
                clear();
                for (LoginsPossibles.Item c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
