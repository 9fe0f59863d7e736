/*
 * Array adapter that flattens categories into a single list of subcategories, each shown in a
 * LandingCell. changeData clears the list, appends each category's subcategories in order and
 * notifies the view. getView reuses a recycled LandingCell when one is given and binds it with the
 * row position.
 */
package fr.allano.ecm.android.ivr.modules.landing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.ecm.android.ivr.entities.Category;
import fr.allano.ecm.android.ivr.entities.SubCategory;

import java.util.List;

/**
 * Adapter de la liste
 */
public class LandingAdapter extends ArrayAdapter<SubCategory> {

    public LandingAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LandingCell cellView;
        if (convertView == null) {
            cellView = new LandingCell(getContext());
        } else {
            // The cast holds because every view this adapter returns is a LandingCell.
            cellView = (LandingCell) convertView;
        }
        cellView.bind(getItem(position), position);
        return cellView;
    }

    /**
     * Reactualiser les données
     *
     * @param categories données contenant les items
     */
    public void changeData(List<Category> categories) {
        // Clearing first makes the list reflect only the latest categories; an empty list gives no
        // rows.
        clear();
        for (Category category : categories) {
            List<SubCategory> subCategories = category.getSubcategory();
            for (SubCategory subCategory : subCategories) {
                add(subCategory);
            }
        }
        notifyDataSetChanged();
    }
}
