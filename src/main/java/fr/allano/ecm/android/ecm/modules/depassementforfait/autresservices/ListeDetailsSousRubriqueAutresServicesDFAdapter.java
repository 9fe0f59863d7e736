/*
 * Adapts a flat list of out-of-plan usages to rows of a nested list. Each row receives the usage
 * at its position plus the header and sub-rubric labels at that same position, so all three lists
 * must line up index for index. The shared loader view and the rubric key are passed through
 * unchanged to every view holder.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.autresservices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.UsagesHorsForfaitDF;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

class ListeDetailsSousRubriqueAutresServicesDFAdapter extends RecyclerView.Adapter<ListeDetailsSousRubriqueAutresServicesDFViewHolder>
{
    /**
     * The empty initial lists are always replaced by the constructor arguments, so a null argument
     * is not guarded against.
     */
    private List<String> libelleEntetes = new ArrayList<>();
    private List<String> libelleRubriques = new ArrayList<>();
    private List<UsagesHorsForfaitDF> usagesHorsForfaitDFs = new ArrayList<>();

    private ImageView mLoader;
    private String keyRubrique;

    public ListeDetailsSousRubriqueAutresServicesDFAdapter(Context pContext,
                                                           List<String>  pListLibelleEntetes,
                                                           List<String>  pListLibelleRubriques,
                                                           List<UsagesHorsForfaitDF> pUsagesHorsForfaitDFs,
                                                           ImageView loader, String keyRubrique) {
        libelleEntetes = pListLibelleEntetes;
        libelleRubriques = pListLibelleRubriques;
        mLoader = loader;
        usagesHorsForfaitDFs = pUsagesHorsForfaitDFs;
        this.keyRubrique = keyRubrique;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the usage list alone, so the two label lists must be at least
        // this long or binding throws IndexOutOfBoundsException.
        return usagesHorsForfaitDFs.size();
    }

    @Override
    public void onBindViewHolder(ListeDetailsSousRubriqueAutresServicesDFViewHolder holder, int position) {
        UsagesHorsForfaitDF itemUsagesHorsForfaitDF = usagesHorsForfaitDFs.get(position);
        // The three lists are read in lockstep, and the flattening in
        // ListeSousRubriquesDFAutresServicesViewHolder builds them that way. For example, headers
        // [A,A], sub-rubrics [S1,S2] and usages [u1,u2] give row 1 the values A, S2 and u2.
        holder.bind(libelleEntetes.get(position), libelleRubriques.get(position), itemUsagesHorsForfaitDF, mLoader, position);
    }

    @Override
    public ListeDetailsSousRubriqueAutresServicesDFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_sous_rubrique_autres_service_item, parent, false);
        return new ListeDetailsSousRubriqueAutresServicesDFViewHolder(view, keyRubrique);
    }
}
