/*
 * Holds the date and price views of one instalment row and fills them from an Echeance, choosing
 * the price colour from the instalment type and the path string.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance;

public class TextItemViewHolder extends RecyclerView.ViewHolder{

    private TextView txtDate;
    private TextView txtPrix;
    private final ColorStateList defaultPrixColors;

    public TextItemViewHolder(View itemView) {
        super(itemView);
        // get the reference of item view's
        txtDate = itemView.findViewById(R.id.txtDateEcheance);
        txtPrix = itemView.findViewById(R.id.txtPrixEcheance);
        // The layout's original price colours are captured once so a recycled row can be reset
        // after it was highlighted.
        defaultPrixColors = txtPrix.getTextColors();

    }

    public void bind(Echeance item, Context context, String fromParcours){

        if (item != null) {
            // Highlight with R.color.o_1 for upcoming ("AVENIR") instalments in "moratoire" mode
            // and for every row in "edpImpayees" mode; for example a paid instalment in
            // "moratoire" mode falls back to the default colours.
            if ((item.getType() != null && item.getType().equals("AVENIR") && fromParcours.equals("moratoire")) || fromParcours.equals("edpImpayees")){
                txtPrix.setTextColor(ContextCompat.getColor(context, R.color.o_1));
            } else {
                txtPrix.setTextColor(defaultPrixColors);
            }

            txtDate.setText(item.getDate());
            // The price string is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            txtPrix.setText(Html.fromHtml(item.getPrix()));
        }
    }


}
