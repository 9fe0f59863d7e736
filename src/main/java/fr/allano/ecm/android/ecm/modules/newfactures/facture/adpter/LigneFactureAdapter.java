/*
 * Feeds the inner list of an invoice card. For a monthly bill it shows one row per phone line,
 * with the formatted number and an optional label. For MEDOC it shows one row with the commercial
 * label and a terminal image loaded by Glide. For MANUELLE it shows no rows. The constructor
 * filters the monthly lines and writes the result back into the invoice, so getItemCount and
 * onBindViewHolder both index the invoice's own list. Each bound row also makes the card's inner
 * RecyclerView visible.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.allano.a360dataloader.objetjson.FactureMedoc;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.FactureFilterUtils;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class LigneFactureAdapter extends RecyclerView.Adapter<LigneFactureAdapter.ViewHolder> {

    /**
     * Filled only in the constructor, as the separate list of kept lines that is copied back into
     * the invoice.
     */
    private List<FactureMensuelle.LignesFactures> mLignes;
    private Context context;
    private ItemListViewHolder itemListViewHolder;
    private NewFactures itemFacture;

    // data is passed into the constructor
    public LigneFactureAdapter(Context context,
                               ItemListViewHolder itemListViewHolder, NewFactures itemFacture) {

        this.context = context;
        this.mLignes = new ArrayList<>();

        // The type must name a TypeFacture constant, or valueOf throws. ItemListViewHolder creates
        // this adapter only after a non-null type has matched.
        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {

            case MENSUELLE:
                // keep only the lines that are not Meursault lines
                FactureMensuelle factureMensuelle = (FactureMensuelle) itemFacture;
                // For a monthly bill, lignes must be non-null here, since it is iterated without a
                // check.
                for (FactureMensuelle.LignesFactures lignesFactures : factureMensuelle.lignes) {
                    if (!lignesFactures.isMeursault)
                        this.mLignes.add(lignesFactures);
                }

                // mLignes is a separate list, so clearing the invoice's list does not empty it.
                // For example, 3 lines with 1 Meursault line leave lignes with 2 entries. Binding
                // the same invoice again filters again and changes nothing.
                factureMensuelle.lignes.clear();
                factureMensuelle.lignes.addAll(mLignes);
                break;
            case MANUELLE:
                break;

            case MEDOC:

                break;
        }

        this.itemFacture = itemFacture;
        this.itemListViewHolder = itemListViewHolder;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ligne_item_new_facture, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {

            case MENSUELLE:

                FactureMensuelle factureMensuelle = (FactureMensuelle) itemFacture;
                // Hidden because a recycled row may have shown a MEDOC terminal image.
                holder.imageTerminal.setVisibility(View.GONE);

                if (factureMensuelle != null) {

                    if (factureMensuelle.lignes != null && factureMensuelle.lignes.size() > 0) {
                        itemListViewHolder.recycleListLignes.setVisibility(View.VISIBLE);
                        // Position indexes the filtered list, which getItemCount also counts, so
                        // it stays within range.
                        FactureMensuelle.LignesFactures mudat = factureMensuelle.lignes.get(position);

                        if (mudat != null && mudat.numeroLigne != null) {

                            String libelleLigne = mudat.libelleLigne;

                            // With a label, the number ends with " - " and the label goes in the
                            // second view. Without one, the second view is cleared so that a
                            // recycled row does not keep an old label.
                            if (libelleLigne != null && !libelleLigne.isEmpty()) {
                                holder.labelLigne.setText(context.getString(R.string.fleche).concat(" ").concat(MsisdnFormat.formatFrom33(mudat.numeroLigne)).concat(" - "));
                                // setPadding takes pixels, so this is a left indent of 48 px and
                                // not density-scaled.
                                holder.labelLigne.setPadding(48, 0, 0, 0);
                                holder.labelLignePlus.setText(mudat.libelleLigne);
                            } else {
                                holder.labelLigne.setText(context.getString(R.string.fleche).concat(" ").concat(MsisdnFormat.formatFrom33(mudat.numeroLigne)));
                                holder.labelLigne.setPadding(48, 0, 0, 0);
                                holder.labelLignePlus.setText("");
                            }

                            holder.labelLignePlus.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;


            case MEDOC:

                FactureMedoc item = (FactureMedoc) itemFacture;
                if (item != null) {
                    // With an empty label, the title zone is hidden, and this branch never shows
                    // it again for a reused row.
                    if (item.libelleCommercial != null && !item.libelleCommercial.isEmpty()) {
                        holder.labelLigne.setText(context.getString(R.string.fleche).concat(" ").concat(item.libelleCommercial));
                    } else
                        holder.layoutZoneTitre.setVisibility(View.GONE);
                    itemListViewHolder.recycleListLignes.setVisibility(View.VISIBLE);

                    // download and display image from url
                    Glide.with(context)
                            .load(StringUtils2.isNotEmpty(item.urlImageTerminal) ? item.urlImageTerminal : R.drawable.img_facture_phone_placeholder)
                            .apply(new RequestOptions()
                                    .error(R.drawable.img_facture_phone_placeholder))
                            .into(holder.imageTerminal);

                    holder.imageTerminal.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {

        // MANUELLE and any other type keep 0, so no rows are created or bound.
        int compte = 0;
        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {

            case MENSUELLE:

                // This reads the invoice's list, already filtered by the constructor.
                compte = ((FactureMensuelle) itemFacture).lignes.size();

                break;
            case MEDOC:

                compte = 1;

                break;
        }

        return compte;
    }

    // store and recycle views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * labelLigne holds the arrow and number, labelLignePlus the line label. layoutZoneTitre is
         * hidden only for a MEDOC row without a label.
         */
        TextView labelLigne, labelLignePlus;
        ImageView imageTerminal;
        LinearLayout layoutZoneTitre;

        public ViewHolder(View itemView) {
            super(itemView);

            labelLigne = (TextView) itemView.findViewById(R.id.ligne_ligne);
            labelLignePlus = (TextView) itemView.findViewById(R.id.ligne_ligne_plus);
            imageTerminal = (ImageView) itemView.findViewById(R.id.image_terminal);
            layoutZoneTitre = itemView.findViewById(R.id.zone_titre);


        }

    }
}
