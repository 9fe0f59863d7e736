/*
 * Binds one sub-section row: its upper-cased label, its formatted total amount, and a nested
 * vertical RecyclerView that lists the sub-section's usages through
 * ListeDetailsSousRubriqueDFAdapter.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.communication;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.SousRubriqueDF;
import fr.allano.ecm.android.R;

public class ListeSousRubriquesDFViewHolder extends RecyclerView.ViewHolder {
    private TextView libelle;
    private TextView prix;
    private RecyclerView recycleListSousRubriques;

    public ListeSousRubriquesDFViewHolder(View itemView) {
        super(itemView);
        libelle = itemView.findViewById(R.id.libelle);
        prix = itemView.findViewById(R.id.prix);
        recycleListSousRubriques = itemView.findViewById(R.id.listDetailsSousRubrique);
    }

    public void bind(SousRubriqueDF sousRubriqueDF, Context context, ImageView mLoader) {
        mLoader.setVisibility(View.GONE);
        // libelle must be non-null, and toUpperCase uses the default locale.
        libelle.setText(sousRubriqueDF.libelle.toUpperCase());
        prix.setText(ConvertUtility.stringMontant(sousRubriqueDF.montantTotalSousRubriqueTTC, true));
        // A new adapter and LinearLayoutManager are built on every bind, so a recycled holder
        // never keeps the previous sub-section's usages. The loader is passed down and hidden
        // again as each usage row binds.
        ListeDetailsSousRubriqueDFAdapter listeDetailsSousRubriqueAdapter = new ListeDetailsSousRubriqueDFAdapter(context, sousRubriqueDF.usagesHorsForfait, mLoader);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycleListSousRubriques.setLayoutManager(layoutManager);
        recycleListSousRubriques.setAdapter(listeDetailsSousRubriqueAdapter);
        recycleListSousRubriques.setVisibility(View.VISIBLE);
    }
}
