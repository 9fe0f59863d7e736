/*
 * Shows the lines of one type in a picker dialog, one row per number/label pair, with a single
 * highlighted selection. A click records the row's layout position and takes the contract at that
 * index from the full list. It then rebinds the old and new rows so only one stays highlighted,
 * and hands the contract to the listener. The row icon is picked once per holder from the type
 * string "fixe" or "mobile".
 */
package fr.allano.ecm.android.ecm.modules.meslignes.adapter;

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

    private List<String> mNumero;
    private List<String> mLibelle;
    private List<ContratsList.Item> mAllContrat;
    private String mType;
    private ContratsList.Item mContrat;
    /**
     * Starting at 0 marks the first row as selected before any click, although mContrat stays null
     * until one happens.
     */
    private int selectedPos = 0;
    private SelecteurLigneDialogListener delegate;

    /**
     * The three lists are read by the same index. The row count comes from numero, so libelle and
     * the contract list must be at least as long.
     */
    public SelecteurLigneAdapter(List<ContratsList.Item> contratsList, List<String> numero, List<String> libelle, String type, SelecteurLigneDialogListener delegate) {
        mNumero = numero;
        mLibelle = libelle;
        mAllContrat = contratsList;
        mType = type;
        this.delegate = delegate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selecteur_ligne_dialog, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Type values other than "fixe" or "mobile" keep the layout's own icon, and a null type
        // throws here.
        if (mType.equals("fixe"))
            vh.icone.setImageResource(R.drawable.ico_box_45);
        else if (mType.equals("mobile"))
            vh.icone.setImageResource(R.drawable.ico_mobile_45);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.itemView.setSelected(selectedPos == position);
        // Only unselected rows get their cached default background back; the selected row keeps
        // the colour set in the click handler.
        if (selectedPos != position)
            holder.layoutItem.setBackground(holder.defaultBackground);
        holder.txtHeader.setText(mNumero.get(position));
        holder.txtLibelelle.setText(mLibelle.get(position));

        holder.layoutItem.setOnClickListener((view) -> {
            holder.layoutItem.setBackgroundResource(R.color.w_2);
            int previousPos = selectedPos;
            // getLayoutPosition is read at click time, so the index stays current even if rows
            // shifted after binding.
            selectedPos = holder.getLayoutPosition();
            mContrat = mAllContrat.get(selectedPos);
            // Both the old and new positions are rebound so that only one row keeps the selected
            // look.
            notifyItemChanged(previousPos);
            notifyItemChanged(selectedPos);

            if (delegate != null) {
                delegate.onClickLigne(mContrat);
            }
        });
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mNumero.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        View layoutItem;
        TextView txtHeader;
        TextView txtLibelelle;
        public ImageView icone;
        /**
         * This is captured in the constructor, before any click replaces the background, so it can
         * restore the original look.
         */
        android.graphics.drawable.Drawable defaultBackground;


        public ViewHolder(View v) {
            super(v);
            layoutItem = v.findViewById(R.id.layoutItem);
            defaultBackground = layoutItem.getBackground();
            txtHeader = (TextView) v.findViewById(R.id.txtHeader);
            txtLibelelle = (TextView) v.findViewById(R.id.txt_line_libelle);
            // The icon's view id comes from a different R class than the other views in this row.
            icone = (ImageView) v.findViewById(com.zentatix.lib.R.id.icon);
        }
    }
}
