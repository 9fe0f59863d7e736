/*
 * A row made of a label and a styled value, inflated into this LinearLayout from a layout
 * resource. The label is compared with two wording strings to pick the styling. The total row gets
 * a background, bold text and extra vertical padding, and the row for the plan price without
 * discount gets bold text and top spacing.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

public class DoubleTextView extends LinearLayout {

    public DoubleTextView(Context context, String key, Spanned value) {

        super(context);

        String inflaterLayoutService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(inflaterLayoutService);
        // Passing true attaches the inflated children to this view, which lets the findViewById
        // calls below find them.
        layoutInflater.inflate(R.layout.mes_lignes_info_prix_element, this, true);

        // 'KEY'
        TextView tvKey = findViewById(R.id.mes_lignes_info_tv_key);
        tvKey.setText(key);

        // 'VALUE'
        TextView tvValue = findViewById(R.id.mes_lignes_info_tv_value);
        tvValue.setText(value);

        // Default padding, replaced below for the two special labels.
        this.setPadding(60, 0, 60, 8);

        // 'TOTAL A PAYER'
        if (key.contentEquals(Wording.getString("mes_lignes_tv_label_total"))) {
            this.setBackgroundResource(R.color.w_9);
            tvKey.setTypeface(null, Typeface.BOLD);
            tvValue.setTypeface(null, Typeface.BOLD);
            this.setPadding(60, 40, 60, 40);

            // 'PRIX FORFAIT SANS REMISE'
        } else if (key.contentEquals(Wording.getString("mes_lignes_tv_label_forfait_sans_remise"))) {
            tvKey.setTypeface(null, Typeface.BOLD);
            tvValue.setTypeface(null, Typeface.BOLD);
            this.setPadding(60, 60, 60, 8);
        }

    }

}
