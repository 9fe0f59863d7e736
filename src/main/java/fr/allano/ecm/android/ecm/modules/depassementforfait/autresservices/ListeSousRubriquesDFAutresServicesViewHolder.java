/*
 * Binds one rubric row by showing its label in upper case and its total amount. It then flattens
 * the rubric's headers, sub-rubrics and usages into parallel lists and attaches a nested
 * RecyclerView that shows one detail row per usage. getUsageHorsForfait does the flattening and
 * returns at most one group. bind turns that group into a
 * ListeDetailsSousRubriqueAutresServicesDFAdapter.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.autresservices;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.EntetesSousRubriqueDF;
import fr.allano.a360dataloader.objetjson.RubriqueDF;
import fr.allano.a360dataloader.objetjson.SousRubriqueDF;
import fr.allano.a360dataloader.objetjson.UsagesHorsForfaitDF;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.depassementforfait.ObjetSousRubriques;

import java.util.ArrayList;
import java.util.List;

public class ListeSousRubriquesDFAutresServicesViewHolder extends RecyclerView.ViewHolder
{
    private TextView libelle;
    private TextView prix;
    private RecyclerView recycleListSousRubriques;
    /**
     * This list is reused across binds. It is cleared at the start of each flattening and returned
     * as is, so callers receive this field and not a copy.
     */
    private ArrayList<ObjetSousRubriques> listObjetSousRubriques = new ArrayList<>();
    private String keyRubrique;


    public ListeSousRubriquesDFAutresServicesViewHolder(View itemView, String keyRubrique) {
        super(itemView);
        libelle = (TextView) itemView.findViewById(R.id.libelle);
        prix = (TextView) itemView.findViewById(R.id.prix_sous_rubriques);
        recycleListSousRubriques = (RecyclerView) itemView.findViewById(R.id.liste_sous_rubriques);
        this.keyRubrique = keyRubrique;
    }

    public void bind(RubriqueDF rubriqueDF, Context pContext, ImageView loader){
        loader.setVisibility(View.GONE);
        // rubriqueDF.libelle must be non-null, or toUpperCase throws a NullPointerException. The
        // case conversion uses the default locale.
        libelle.setText(rubriqueDF.libelle.toUpperCase());


        prix.setText(ConvertUtility.stringMontant(rubriqueDF.montantTotalRubriqueTTC, true));

        List<ObjetSousRubriques> listObjetSousRubriques = getUsageHorsForfait(rubriqueDF);
        // The old adapter is cleared first, so when no group is returned the nested list no longer
        // shows a previously bound rubric's usages.
        recycleListSousRubriques.setAdapter(null);
        // The returned list has zero or one element, so this loop sets the layout manager and the
        // adapter at most once.
        for (int i = 0; i < listObjetSousRubriques.size(); i++) {
            ListeDetailsSousRubriqueAutresServicesDFAdapter adapter = new ListeDetailsSousRubriqueAutresServicesDFAdapter(pContext,
                                                                                listObjetSousRubriques.get(i).libelleEntetesSousRubriques,
                                                                                listObjetSousRubriques.get(i).libelleSousRubriques,
                                                                                listObjetSousRubriques.get(i).usagesHorsForfaitDFs, loader, keyRubrique);
            LinearLayoutManager layoutManager = new LinearLayoutManager(pContext);
            recycleListSousRubriques.setLayoutManager(layoutManager);
            recycleListSousRubriques.setAdapter(adapter);
            recycleListSousRubriques.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Walks headers, then sub-rubrics, then usages, and skips null entries and empty collections
     * at each level. For example, header A with S1 (u1, u2) and S2 (u3) gives usages [u1,u2,u3],
     * header labels [A,A,A] and sub-rubric labels [S1,S1,S2].
     */
    public List<ObjetSousRubriques> getUsageHorsForfait(RubriqueDF rubriqueDF){

        listObjetSousRubriques.clear();
        ObjetSousRubriques objetSousRubriques = new ObjetSousRubriques();
        objetSousRubriques.usagesHorsForfaitDFs = new ArrayList<>();
        objetSousRubriques.libelleEntetesSousRubriques = new ArrayList<>();
        objetSousRubriques.libelleSousRubriques = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(rubriqueDF.entetesSousRubriques)) {
            for (EntetesSousRubriqueDF enteteSousRubriqueDF : rubriqueDF.entetesSousRubriques) {
                if (enteteSousRubriqueDF != null) {
                    if (CollectionUtils.isNotEmpty(enteteSousRubriqueDF.sousRubriques)) {
                        for (SousRubriqueDF sousRubrique : enteteSousRubriqueDF.sousRubriques) {
                            if (sousRubrique != null) {
                                if (CollectionUtils.isNotEmpty(sousRubrique.usagesHorsForfait)) {
                                    for (UsagesHorsForfaitDF usagesHorsForfaitDF : sousRubrique.usagesHorsForfait) {
                                        if (usagesHorsForfaitDF != null) {
                                            // All three lists are appended together, which keeps
                                            // their sizes equal as the detail adapter requires.
                                            objetSousRubriques.usagesHorsForfaitDFs.add(usagesHorsForfaitDF);
                                            objetSousRubriques.libelleEntetesSousRubriques.add(enteteSousRubriqueDF.libelle);
                                            objetSousRubriques.libelleSousRubriques.add(sousRubrique.libelle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Added only when entetesSousRubriques is non-empty, even if every usage turned out
            // null. It is appended to the field, which is cleared first, so earlier calls leave no entries.
            listObjetSousRubriques.add(objetSousRubriques);
        }
    return listObjetSousRubriques;
    }
}
