/*
 * Shows the phone lines of one invoice as rows of a nested RecyclerView, one row per entry of its
 * lignes list when its type string names MENSUELLE. getItemCount and onBindViewHolder both turn
 * that string into a FactureFilterUtils.TypeFacture with valueOf and switch on it, so a string
 * matching no constant makes either call throw IllegalArgumentException. Binding a monthly row
 * also makes the enclosing holder's recycleListLignes visible.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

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
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

/**
 * {@link RecyclerView.Adapter} that can display a facture
 */
public class LigneImpayeeFactureAdapter
        extends RecyclerView.Adapter<LigneImpayeeFactureAdapter.ViewHolder> {
    /**
     * Every row reads from this one invoice, so it must be a FactureMensuelle whenever its type is
     * MENSUELLE, or the casts throw ClassCastException.
     */
    private NewFactures itemFacture;
    private Context context;
    /**
     * Outer row holder that hosts this list; only its recycleListLignes view is changed here.
     */
    private ItemImapayeeListViewHolder itemListViewHolder;

    public LigneImpayeeFactureAdapter(Context context, ItemImapayeeListViewHolder itemListViewHolder,
                                      NewFactures itemFacture) {
        this.context = context;
        this.itemFacture = itemFacture;
        this.itemListViewHolder = itemListViewHolder;
    }

    @Override
    public LigneImpayeeFactureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ligne_item_new_facture, parent, false);
        return new LigneImpayeeFactureAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final LigneImpayeeFactureAdapter.ViewHolder holder,
                                 final int position) {
        FactureFilterUtils.TypeFacture typeFacture =
                FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture());

        switch (typeFacture) {
            case MENSUELLE:
                final FactureMensuelle mensualLine = (FactureMensuelle) itemFacture;
                // Monthly rows always hide the terminal image.
                holder.imageTerminal.setVisibility(View.GONE);
                if (mensualLine != null && mensualLine.lignes != null && mensualLine.lignes.size() > 0) {     // Remplissons la ligne de factures
                    itemListViewHolder.recycleListLignes.setVisibility(View.VISIBLE);
                    FactureMensuelle.LignesFactures itemFactureLigne = mensualLine.lignes.get(position);
                    if (itemFactureLigne != null && itemFactureLigne.numeroLigne != null) {
                        // The label is the fleche string, a space, the number as
                        // MsisdnFormat.formatFrom33 returns it, then " - ", with libelleLigne
                        // shown in the second text view beside it.
                        holder.labelLigne.setText(this.context.getString(R.string.fleche).concat(" ").concat(MsisdnFormat.formatFrom33(itemFactureLigne.numeroLigne)).concat(" - "));
                        // setPadding takes pixels, so the left indent is 48 px whatever the screen
                        // density.
                        holder.labelLigne.setPadding(48, 0, 0, 0);
                        holder.labelLignePlus.setText(itemFactureLigne.libelleLigne);
                        holder.labelLignePlus.setVisibility(View.VISIBLE);
                    }

                }


                break;
            // Other types bind nothing, so a MEDOC row, counted as one by getItemCount, keeps the
            // layout's default content.
            default:
                return;

        }


    }


    @Override
    public int getItemCount() {
        int itemsCount = 0;

        FactureFilterUtils.TypeFacture typeFacture =
                FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture());

        switch (typeFacture) {
            case MENSUELLE:
                // An invoice without lignes counts 0 rows, as onBindViewHolder fills none.
                itemsCount = ((FactureMensuelle) itemFacture).lignes != null ? ((FactureMensuelle) itemFacture).lignes.size() : 0;
                return itemsCount;
            case MEDOC:
                itemsCount = 1;
                return itemsCount;
            // Any type other than MENSUELLE or MEDOC yields an empty list.
            default:
                return 0;
        }


    }


    /**
     * Caches the two labels and the image so each bind avoids findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelLigne;
        TextView labelLignePlus;
        ImageView imageTerminal;

        public ViewHolder(View view) {
            super(view);
            this.labelLigne = (TextView) view.findViewById(R.id.label_ligne);
            this.labelLignePlus = (TextView) view.findViewById(R.id.label_ligne_plus);
            this.imageTerminal = (ImageView) view.findViewById(R.id.image_placeholder);
        }

    }

}
