/*
 * Row view for the date spinner. It inflates cell_facture_spinner, shows the arrow only in the
 * closed view, and restyles the background and text colour when its label equals the selected
 * item.
 */
package fr.allano.ecm.android.ecm.modules.factures.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.ecm.android.R;

public class FactureSpinnerCell extends LinearLayout {

    private LinearLayout linearLayout;
    private TextView tvLabel;
    private ImageView ivFleche;

    public FactureSpinnerCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_facture_spinner, this, true);
        linearLayout = (LinearLayout) this.findViewById(R.id.facture_bg);
        tvLabel = (TextView) this.findViewById(R.id.cell_facture_label);
        ivFleche = (ImageView) this.findViewById(R.id.cell_facture_fleche);
    }

    public void bind(String label, boolean isDropDown, String selectedItem) {

        if (!isDropDown) {
            ivFleche.setVisibility(VISIBLE);
        } else {
            ivFleche.setVisibility(GONE);
        }

        // Styling is applied only on a match, and non-matching rows keep the layout defaults,
        // which holds because the adapter builds a fresh cell on each call. A null label or a null
        // selection counts as no match.
        if(selectedItem != null && label != null && selectedItem.contentEquals(label)) {
            if (!isDropDown) {
                linearLayout.setBackgroundResource(R.drawable.facture_spinner_normal);
                tvLabel.setTextColor(getResources().getColor(R.color.b_1));
            } else {
                linearLayout.setBackgroundResource(R.drawable.facture_spinner_selected);
                tvLabel.setTextColor(getResources().getColor(R.color.w_1));
            }
        }

        if (label != null) {
            // The raw label goes through ConvertUtility.stringMontheAndYearDateFromDate before
            // display, and a null label leaves the layout's text in place.
            tvLabel.setText(ConvertUtility.stringMontheAndYearDateFromDate(label));
        }
    }
}
