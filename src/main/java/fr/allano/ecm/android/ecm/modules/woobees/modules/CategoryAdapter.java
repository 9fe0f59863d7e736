/*
 * ArrayAdapter of categories that draws each row as a DjangoCell of type TITLE_ACTION and binds
 * the category to it, reusing recycled rows.
 */
package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.ecm.modules.utils.charte.DjangoCell;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {

    /**
     * Constructeur
     * @param context contexte
     * @param objects liste d'objets
     */
    public CategoryAdapter(Context context, List<Category> objects) {
        // A null context falls back to the application context and a null list to an empty list,
        // so the adapter never starts without data.
        super((context == null ? EcmApplication.getContext() : context), 0,
                (objects == null ? new ArrayList<Category>() : objects));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DjangoCell cell;

        if (convertView == null) {
            cell = new DjangoCell(getContext(), DjangoCell.Type.TITLE_ACTION);
        } else {
            // The cast holds because getView hands out only DjangoCell rows.
            cell = (DjangoCell) convertView;
        }

        cell.bind(this.getItem(position));
        return cell;
    }
}
