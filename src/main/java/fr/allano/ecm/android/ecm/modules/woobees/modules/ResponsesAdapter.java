package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.ecm.android.ecm.modules.woobees.entities.Answer;

import java.util.List;

/**
 *  Gére les données pour la liste.
 */
public class ResponsesAdapter extends ArrayAdapter<Answer> {

    public ResponsesAdapter(Context context) {
        // Resource id 0 because getView builds its own cells and never uses ArrayAdapter's default
        // view.
        super(context, 0);
    }

    /**
     * Ajout des réponses à la liste.
     */
    public void addAllAnswers(List<Answer> items) {
        for (Answer item : items) {
            // With ArrayAdapter's default setting, each add notifies the list, so there is one
            // notification per item.
            add(item);
        }
    }

    // --------------------------------------------------
    // Permet d'injecter les données dans chaque cellule
    // --------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResponseCell cell;
        if (convertView == null) {
            cell = new ResponseCell(getContext());
        } else {
            // Recycled views can only be ResponseCell, since this adapter creates no other view
            // type.
            cell = (ResponseCell) convertView;
        }

        // Affiche les données sur la cellule
        cell.bind(getItem(position));
        return cell;
    }
}
