/*
 * Builds one row of the out-of-plan charges table: a title and an amount inflated from
 * customview_ligne_horsforfait. The constructor stores both values and then calls create, so the
 * fields are set before create reads them.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;

public class LigneHorsForfait extends RelativeLayout{

    String mTitre = "";
    String mMontant = "";
    Spanned mSpannedMontant = null;
    private Context context = null;


    public LigneHorsForfait(Context context,String titre,Spanned spannedMontant){
		super(context);
        this.context = context;
        mTitre = titre;
        mSpannedMontant = spannedMontant;
		this.create();
	}


	private void create(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children directly to this RelativeLayout,
		// which is why the findViewById calls below find them.
		RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.customview_ligne_horsforfait, this);


        TextView textViewTitre = (TextView)findViewById(R.id.textViewTitre);
        textViewTitre.setText(mTitre);

        TextView textViewMontant = (TextView)findViewById(R.id.textViewMontant);
        // When the spanned amount is null, mMontant is shown instead; this constructor never sets
        // it, so the amount field shows an empty string.
        if(mSpannedMontant != null){
        	textViewMontant.setText(mSpannedMontant);
        }
        else{
        	textViewMontant.setText(mMontant);
        }
    }
}
