/*
 * Lists contract lines in a selection dialog with one row per number and label, highlights the
 * chosen row and reports it to a listener on click. The number, label and contract lists are read
 * at the same row position, and the row count comes from the number list alone. The type string
 * picks the row icon when each holder is created.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneDialogListener;

import java.util.List;

public class SelecteurLigneAdapter extends RecyclerView.Adapter<SelecteurLigneAdapter.ViewHolder> {

    /**
     * Compared with "fixe" and "mobile" in onCreateViewHolder; any other value leaves the layout's
     * icon, and a null value would throw there.
     */
    private String mType; //Peut étre mobile ou fixe
    private List<String> mNumero;
    private List<String> mLibelle;
    /**
     * Row 0 starts out selected before any click.
     */
    private int selectedPos = 0;
    private List<ContratsList.Item> mAllContrat;
    private ContratsList.Item mContrat;
    private SelecteurLigneDialogListener delegate;

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtHeader;
        TextView txtLibelelle;
        public ImageView icone;
        View layoutItem;
        /**
         * Captured at creation so that an unselected row can be reset after a click has painted
         * it.
         */
        Drawable defaultBackground;


        public ViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layoutItem);
            defaultBackground = layoutItem.getBackground();
            txtHeader = itemView.findViewById(R.id.firstLine);
            txtLibelelle = itemView.findViewById(R.id.libelle);
            icone = itemView.findViewById(R.id.icon);

        }
    }

    /**
     * The three lists must line up index by index; if the contract list is shorter, a click on a
     * later row throws.
     */
    public SelecteurLigneAdapter(List<ContratsList.Item> allContrat ,List<String> numero, List<String> libelle, String type, SelecteurLigneDialogListener delegate) {
        mNumero = numero;
        mLibelle = libelle;
        mAllContrat = allContrat;
        mType = type;
        this.delegate = delegate;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selecteur_ligne_dialog, parent, false);

        ViewHolder vh = new ViewHolder(itemView);
        if (mType.equals("fixe")) {
            vh.icone.setImageResource(R.drawable.ico_box_45);
        } else if (mType.equals("mobile")) {
            vh.icone.setImageResource(R.drawable.ico_mobile_45);
        }


        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rebinding restores the default background on every row except the selected one, which
        // keeps the highlight painted by the click.
        holder.itemView.setSelected(selectedPos == position);
        if (selectedPos != position) {
            holder.layoutItem.setBackground(holder.defaultBackground);
        }
        holder.txtHeader.setText(mNumero.get(position));
        holder.txtLibelelle.setText(mLibelle.get(position));

        // The holder's layout position indexes mAllContrat. The previous and clicked rows are
        // refreshed before the chosen contract is passed to the delegate.
        holder.layoutItem.setOnClickListener(clickedView -> {
            holder.layoutItem.setBackgroundResource(R.color.w_2);
            int previousPos = selectedPos;
            selectedPos = holder.getLayoutPosition();
            mContrat = mAllContrat.get(selectedPos);
            notifyItemChanged(previousPos);
            notifyItemChanged(selectedPos);
            if (delegate != null) {
                delegate.onClickLigne(mContrat);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The number list sets the count, so the label and contract lists must be at least as
        // long.
        return mNumero.size();
    }

}
