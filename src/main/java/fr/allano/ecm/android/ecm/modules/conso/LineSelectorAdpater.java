package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.a360dataloader.objetjson.ContratsList;

/*
 * ArrayAdapter utilisé lors de la création du LineSelector. Il crée un LineSelectorCell
 * pour chaque ligne, pour la liste ouverte et compactée
 */
public class LineSelectorAdpater extends ArrayAdapter<ContratsList.Item> {

    /**
     * Starts with no items. Resource id 0 is never inflated by the base class, because both view
     * methods are overridden below.
     */
    public LineSelectorAdpater(final Context context) {

        // Juste le ArrayAdapter classique
        super(context, 0);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {

        // La vue est un LineSelectorCell
        final LineSelectorCell v = new LineSelectorCell(
                this.getContext(), true);

        // Bind avec l'objet pour l'affichage
        v.bind(this.getContext(), this.getItem(position), true, false);

        // Dropdown cells are bound with the open-list flag set and the last flag always false.
        return v;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        // La vue est un LineSelectorCell
        final LineSelectorCell v = new LineSelectorCell(this.getContext(), false);

        // Bind avec l'objet pour l'affichage
        v.bind(this.getContext(), this.getItem(position), false, this.getCount() == 1);

        // The last bind flag is true only when the adapter holds exactly one line.
        return v;
    }
}
