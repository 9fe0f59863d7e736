/*
 * Shows one row per ConsoVOD purchase, giving its title, short start date, formatted TTC amount
 * and purchase type. Rows use the base ArrayAdapter storage passed to the constructor, and a
 * recycled row view is refilled in place.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ConsoFixeDetaillee;
import fr.allano.ecm.android.R;

import java.util.List;

public class VodAdapter extends ArrayAdapter<ConsoFixeDetaillee.ConsoVOD>{
    public VodAdapter(Context context, int textViewResourceId, List<ConsoFixeDetaillee.ConsoVOD> objects){
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View viewVod, ViewGroup parent){
        if(viewVod == null){
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            viewVod = LayoutInflater.from(getContext()).inflate(R.layout.customview_ligne_vod, null);
        }

        ConsoFixeDetaillee.ConsoVOD consoVOD = getItem(position);

        // A null item leaves a recycled row showing the previous purchase's text.
        if(consoVOD != null){
            ((TextView)viewVod.findViewById(R.id.textViewTitreVod)).setText(consoVOD.titre);
            ((TextView)viewVod.findViewById(R.id.textViewDateVod)).setText(ConvertUtility.stringShortDate(consoVOD.dateDebut));
            ((TextView)viewVod.findViewById(R.id.tuileMontantVod)).setText(ConvertUtility.stringMontant(consoVOD.montantTTC, false));
            ((TextView)viewVod.findViewById(R.id.textViewTypeAchatVod)).setText(consoVOD.typeAchat);
        }

        return viewVod;
    }
}
