/*
 * Supplies the nested line rows shown inside an invoice row of ItemListViewHolder. For MENSUELLE
 * invoices, the constructor drops lines flagged isMeursault and writes the rest back into the
 * invoice's own lignes list, and counting and binding then read that list. For MEDOC there is
 * always one row, showing the commercial label and a terminal image loaded with Picasso; any other
 * type gives zero rows. Binding a row also makes the parent holder's nested RecyclerView visible.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import fr.allano.a360dataloader.objetjson.FactureMedoc;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class LigneFactureAdapter extends RecyclerView.Adapter<LigneFactureAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the kept lines only during construction; counting and binding read the invoice's
     * lignes instead, which hold the same lines once the constructor ends.
     */
    private List<FactureMensuelle.LignesFactures> mLignes;

    private NewFactures itemFacture;
    private ItemListViewHolder itemListViewHolder;


    /**
     * Enum.valueOf needs a non-null type string that matches a TypeFacture name, and for MENSUELLE
     * the lignes list must be non-null. The filtering changes the invoice object shared with the
     * caller: for example, three lines with one Meursault leave two in
     * itemFactureMensuelle.lignes, and a later adapter built on the same invoice keeps those two.
     */
    public LigneFactureAdapter(Context context, final ItemListViewHolder itemListViewHolder, final NewFactures itemFacture) {

        this.context = context;
        this.mLignes = new ArrayList<>();
        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {
            case MENSUELLE:
                // ne garde que les lignes qui ne sont pas Meursault
                FactureMensuelle itemFactureMensuelle = (FactureMensuelle) itemFacture;
                for (FactureMensuelle.LignesFactures ligneFacture : itemFactureMensuelle.lignes) {
                    if (!ligneFacture.isMeursault)
                        mLignes.add(ligneFacture);
                }
                // Clearing and refilling in place keeps the list object the invoice holds, so
                // every later reader sees only the kept lines.
                itemFactureMensuelle.lignes.clear();
                itemFactureMensuelle.lignes.addAll(mLignes);
                break;
            default:
                break;
        }
        this.itemFacture = itemFacture;
        this.itemListViewHolder = itemListViewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelLigne;
        TextView labelLignePlus;
        ImageView imageTerminal;
        LinearLayout layoutZoneTitre;


        public ViewHolder(View itemView) {
            super(itemView);
            labelLigne = itemView.findViewById(R.id.label_ligne);
            labelLignePlus = itemView.findViewById(R.id.label_ligne_plus);
            imageTerminal = itemView.findViewById(R.id.image_placeholder);
            layoutZoneTitre = itemView.findViewById(R.id.layout_zone_titre);
        }
    }

    @Override
    public LigneFactureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ligne_item_new_facture, parent, false);
        return new LigneFactureAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LigneFactureAdapter.ViewHolder holder, int position) {

        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {
            case MEDOC:
                FactureMedoc factureMedoc = (FactureMedoc) itemFacture;
                if (factureMedoc != null) {

                    // A missing or empty commercial label hides the whole title zone rather than
                    // showing only the arrow.
                    if (factureMedoc.libelleCommercial != null && !factureMedoc.libelleCommercial.isEmpty()) {
                        holder.labelLigne.setText(context.getString(R.string.fleche).concat(" ").concat(factureMedoc.libelleCommercial));

                    } else {
                        holder.layoutZoneTitre.setVisibility(View.GONE);
                    }
                    // Makes the parent row's nested list visible from within the row binding.
                    itemListViewHolder.recycleListLignes.setVisibility(View.VISIBLE);
                    // The placeholder also serves as the error image, so a failed load still shows
                    // it; with no URL the placeholder resource is loaded directly.
                    if (factureMedoc.urlImageTerminal != null && !factureMedoc.urlImageTerminal.isEmpty()) {
                        Picasso.with(context)
                                .load(factureMedoc.urlImageTerminal)
                                .error(R.drawable.img_facture_phone_placeholder)
                                .into(holder.imageTerminal);
                    } else {
                        Picasso.with(context)
                                .load(R.drawable.img_facture_phone_placeholder)
                                .error(R.drawable.img_facture_phone_placeholder)
                                .into(holder.imageTerminal);
                    }
                    holder.imageTerminal.setVisibility(View.VISIBLE);
                }
                break;
            case MENSUELLE:
                FactureMensuelle itemFactureMensuelle = (FactureMensuelle) itemFacture;
                holder.imageTerminal.setVisibility(View.GONE);
                // A row is filled only when lignes has entries; position indexes straight into the
                // filtered lignes, whose size getItemCount returned.
                if (itemFactureMensuelle != null && itemFactureMensuelle.lignes != null && itemFactureMensuelle.lignes.size() > 0) {
                    itemListViewHolder.recycleListLignes.setVisibility(View.VISIBLE);
                    FactureMensuelle.LignesFactures ligne = itemFactureMensuelle.lignes.get(position);
                    if (ligne != null && ligne.numeroLigne != null) {
                        // With a line label, the formatted number ends in " - " and the label goes
                        // in the second text view. Without one, the second view is emptied so a
                        // reused row shows no old label. The left padding of 48 is in pixels, as
                        // setPadding expects.
                        if (ligne.libelleLigne != null && !ligne.libelleLigne.isEmpty()) {
                            holder.labelLigne.setText(context.getString(R.string.fleche).concat(" ").concat(MsisdnFormat.formatFrom33(ligne.numeroLigne)).concat(" - "));
                            holder.labelLigne.setPadding(48, 0, 0, 0);
                            holder.labelLignePlus.setText(ligne.libelleLigne);
                        } else {
                            holder.labelLigne.setText(context.getString(R.string.fleche).concat(" ").concat(MsisdnFormat.formatFrom33(ligne.numeroLigne)));
                            holder.labelLigne.setPadding(48, 0, 0, 0);
                            holder.labelLignePlus.setText("");
                        }
                        holder.labelLignePlus.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // MEDOC always counts one row, MENSUELLE counts the filtered lines, and any other type
        // counts zero, so no row is bound.
        int counter = 0;
        switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {
            case MEDOC:
                counter = 1;
                break;
            case MENSUELLE:
                FactureMensuelle itemFactureMensuelle = (FactureMensuelle) itemFacture;
                counter = itemFactureMensuelle.lignes.size();
                break;
            default:
                break;
        }
        return counter;
    }

}
