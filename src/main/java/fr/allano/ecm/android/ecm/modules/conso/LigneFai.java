/*
 * Builds one consumption row from values handed to the constructor. The constructor stores them
 * and then create inflates customview_ligne_fai into this layout and copies each value into its
 * TextView. Two placeholder defaults act as markers: a duration equal to "Durée" hides the
 * duration field, and a null Spanned amount falls back to the "0€" text.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.text.Spanned;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;

public class LigneFai extends RelativeLayout {

    /**
     * Placeholder defaults. The constructor overwrites all of them except mMontant, which is only
     * used when no Spanned amount is given.
     */
    String mTitre = "Titre";
    String mDate = "Date";
    String mMontant = "0€";
    String mDuree = "Durée";

    Spanned mSpannedMontant = null;

    public LigneFai(Context context, String paramTitre, String paramDate, String paramDuree, Spanned paramSpannedMontant) {

        super(context);

        mTitre = paramTitre;
        mDate = paramDate;
        mDuree = paramDuree;

        mSpannedMontant = paramSpannedMontant;

        // Must run after the fields are set, because create reads them to fill the views.
        create();
    }

    private void create() {

        // The row's views, which the lookups below fill.
        inflate(getContext(), R.layout.customview_ligne_fai, this);

        TextView tv;

        // titre
        tv = (TextView) findViewById(R.id.ligneFai_titre);
        // Each lookup is null-checked, so a row layout without one of these views is still filled
        // for the others.
        if (tv != null)
            tv.setText(mTitre);

        // date
        tv = (TextView) findViewById(R.id.ligneFai_date);
        if (tv != null)
            tv.setText(mDate);

        // duree
        tv = (TextView) findViewById(R.id.ligneFai_duree);
        // Example: a duration of "Durée" hides the field, while a value like "2 min 10" is
        // displayed.
        if (tv != null)
            if (mDuree.contentEquals("Durée"))
                tv.setVisibility(GONE);
            else
                tv.setText(mDuree);

        // montant
        tv = (TextView) findViewById(R.id.ligneFai_montant);
        if (tv != null)
            if (mSpannedMontant != null)
                tv.setText(mSpannedMontant);
            else
                tv.setText(mMontant);
    }
}
