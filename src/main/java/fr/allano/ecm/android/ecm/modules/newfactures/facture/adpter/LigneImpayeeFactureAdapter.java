/*
 * Fills the inner list of an ItemImapayeeListViewHolder card with the same row layout as
 * LigneFactureAdapter, without filtering any lines. Only MENSUELLE rows get text: the formatted
 * number followed by " - ", and the line's label beside it. getItemCount gives the number of lines
 * for a monthly bill (0 when the list is null), 1 for MEDOC and 0 otherwise.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.FactureFilterUtils;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

public class LigneImpayeeFactureAdapter extends RecyclerView.Adapter<LigneImpayeeFactureAdapter.ViewHolder> {


    private Context context;
    /**
     * Kept so that a bound row can make that holder's inner list visible.
     */
    private ItemImapayeeListViewHolder itemListViewHolder;
    private NewFactures itemFacture;

    // data is passed into the constructor
    public LigneImpayeeFactureAdapter(Context context,
                                      ItemImapayeeListViewHolder itemListViewHolder, NewFactures itemFacture) {

        this.context = context;
        this.itemFacture = itemFacture;
        this.itemListViewHolder = itemListViewHolder;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ligne_item_new_facture, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The type must name a TypeFacture constant, or valueOf throws IllegalArgumentException.
        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {

            case MENSUELLE:

                FactureMensuelle factureMensuelle = (FactureMensuelle) itemFacture;
                // Hidden because this layout also holds a terminal image, which monthly rows never
                // use.
                holder.imageTerminal.setVisibility(View.GONE);

                if (factureMensuelle != null) {

                    // Position indexes the same list that getItemCount counts, so it stays in
                    // range while that list is unchanged.
                    if (factureMensuelle.lignes != null && factureMensuelle.lignes.size() > 0) {
                        itemListViewHolder.recycleListLignes.setVisibility(View.VISIBLE);
                        FactureMensuelle.LignesFactures mudat = factureMensuelle.lignes.get(position);

                        if (mudat != null && mudat.numeroLigne != null) {

                                // " - " is always appended, even when libelleLigne is null or
                                // empty, and the label goes in the second view.
                                holder.labelLigne.setText(context.getString(R.string.fleche).concat(" ").concat(MsisdnFormat.formatFrom33(mudat.numeroLigne).concat(" - ")));
                                // A left indent in pixels, matching the monthly rows of
                                // LigneFactureAdapter.
                                holder.labelLigne.setPadding(48, 0, 0, 0);
                                holder.labelLignePlus.setText(mudat.libelleLigne);

                            holder.labelLignePlus.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

        }

    }

    // total number of rows
    @Override
    public int getItemCount() {

        int compte = 0;
        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {

            case MENSUELLE:

                // Unlike LigneFactureAdapter, a null line list gives 0 here instead of throwing.
                compte = ((FactureMensuelle) itemFacture).lignes != null ? ((FactureMensuelle) itemFacture).lignes.size() : 0;

                break;
            case MEDOC:

                compte = 1;

                break;
        }

        return compte;
    }

    // store and recycle views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelLigne, labelLignePlus;
        ImageView imageTerminal;

        public ViewHolder(View itemView) {
            super(itemView);

            labelLigne = (TextView) itemView.findViewById(R.id.ligne_ligne);
            labelLignePlus = (TextView) itemView.findViewById(R.id.ligne_ligne_plus);
            imageTerminal = (ImageView) itemView.findViewById(R.id.image_terminal);

        }

    }
}
