/*
 * Adapts a list of Category items into DjangoCell rows of type TITLE_ACTION, reusing recycled
 * cells and binding each to its item.
 */
package fr.allano.ecm.android.woobees.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.ecm.modules.utils.charte.DjangoCell;
import fr.allano.ecm.android.woobees.entities.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {

    public CategoryAdapter(Context context, List<Category> categories) {
        // A null context falls back to the application context and a null list to an empty one, so
        // the adapter can be built from a callback after detach or a null parse result.
        super(context == null ? EcmApplication.getContext() : context, 0, categories == null ? new ArrayList<>() : categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DjangoCell cell;
        if (convertView == null) {
            cell = new DjangoCell(getContext(), DjangoCell.Type.TITLE_ACTION);
        } else {
            // The cast holds because this adapter only ever creates DjangoCell rows.
            cell = (DjangoCell) convertView;
        }
        cell.bind(getItem(position));
        return cell;
    }
}
