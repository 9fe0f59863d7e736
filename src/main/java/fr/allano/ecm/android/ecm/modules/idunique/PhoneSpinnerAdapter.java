/*
 * Adapts a list of phone choices for a dropdown or auto-complete field, showing each number
 * formatted by MsisdnFormat.formatFrom33 next to a mobile icon. The constructor keeps the caller's
 * list as the shown items and a shallow copy as the full set. The filter matches typed text
 * against that full set and replaces the adapter's contents with the matches, which getView then
 * draws.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentatix.lib.R;

import fr.allano.a360dataloader.objetjson.ChangementCoordonneesContact;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class PhoneSpinnerAdapter extends ArrayAdapter<ChangementCoordonneesContact.ChoixPossibles.Telephones> {

    private int viewResourceId;
    /**
     * This is the same list object given to the superclass. The clear and add calls in
     * publishResults therefore change it too, and getView reads it by position.
     */
    private List<ChangementCoordonneesContact.ChoixPossibles.Telephones> items;
    /**
     * Filled once in the constructor. Filtering always searches it, so numbers removed from items
     * by an earlier filter can match again.
     */
    private List<ChangementCoordonneesContact.ChoixPossibles.Telephones> itemsAll;
    private List<ChangementCoordonneesContact.ChoixPossibles.Telephones> suggestions;

    @SuppressWarnings("unchecked")
    public PhoneSpinnerAdapter(Context context, int viewResourceId, ArrayList<ChangementCoordonneesContact.ChoixPossibles.Telephones> items) {
        super(context, viewResourceId, items);

        this.items = items;
        this.itemsAll = (List<ChangementCoordonneesContact.ChoixPossibles.Telephones>) ((ArrayList<ChangementCoordonneesContact.ChoixPossibles.Telephones>) items).clone();
        this.suggestions = new ArrayList<>();

        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied.
            v = vi.inflate(this.viewResourceId, null);
        }

        ChangementCoordonneesContact.ChoixPossibles.Telephones numero = items.get(position);

        if (numero != null) {
            TextView tvPhone = v.findViewById(fr.allano.ecm.android.R.id.textView);
            // The type label comes from the library's R class, while the number and icon ids come
            // from the app's. The label only gets a typeface here, not text.
            TextView tvType = v.findViewById(R.id.text2);
            ImageView phoneIcon = v.findViewById(fr.allano.ecm.android.R.id.icon);

            tvPhone.setTypeface(BouyguesReadFont.getMedium());
            tvType.setTypeface(BouyguesReadFont.getLight());


            if (tvPhone != null && numero.numero != null) {
                // Spaces are stripped before formatting, so the same number stored with or without
                // spaces is displayed the same way.
                tvPhone.setText(MsisdnFormat.formatFrom33(numero.numero.replace(" ", "")));
            }

            if (phoneIcon != null) {
                phoneIcon.setImageResource(fr.allano.ecm.android.R.drawable.ico_mobile_45);
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Gives the text used for a picked suggestion: the formatted number, or null when the
            // item or its number is null.
            ChangementCoordonneesContact.ChoixPossibles.Telephones numero = (ChangementCoordonneesContact.ChoixPossibles.Telephones) resultValue;
            if ((numero != null) && (numero.numero != null)) {
                return MsisdnFormat.formatFrom33(numero.numero.replace(" ", ""));
            } else {
                return null;
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null) {
                // suggestions gets a new list on each pass. results.values points to it, so lists
                // handed to earlier passes are not changed.
                suggestions = new ArrayList<>();

                for (ChangementCoordonneesContact.ChoixPossibles.Telephones item : itemsAll) {
                    // Prefix test: the typed text is lower-cased, stripped of spaces and
                    // formatted. It must begin the item's formatted, space-free, lower-cased
                    // number. Typed spacing therefore does not affect the match.
                    if (MsisdnFormat.formatFrom33(item.numero).replace(" ", "").toLowerCase().startsWith(MsisdnFormat.formatFrom33(constraint.toString().toLowerCase().replace(" ", "")))) {
                        suggestions.add(item);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            @SuppressWarnings("unchecked") List<ChangementCoordonneesContact.ChoixPossibles.Telephones> filteredList = (ArrayList<ChangementCoordonneesContact.ChoixPossibles.Telephones>) results.values;
            // With no match the adapter keeps its current items instead of emptying. Otherwise the
            // items are replaced by the matches in the order of itemsAll.
            if (results != null && results.count > 0) {
                clear();
                for (ChangementCoordonneesContact.ChoixPossibles.Telephones c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };
}
