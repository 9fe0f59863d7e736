/*
 * Lists selectable shortcuts, each as a list_item_raccourci row with a title, description, icon
 * and checkbox, and keeps each AccueilBouton's checked flag in step with its checkbox. A change
 * made by tapping either the row or the box writes the flag into mDataset and then calls the
 * RaccourciListner with whether any item in the whole list is checked. The constructor keeps a
 * reference to the caller's list, so flags are set on the caller's own objects and selections can
 * be read back from it.
 */
package fr.allano.ecm.android.ecm.modules.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.IconUtils;
import fr.allano.ecm.android.R;

import java.util.ArrayList;

public class ListRaccourciAdapter extends RecyclerView.Adapter<ListRaccourciAdapter.ViewHolder> {

    public ArrayList<AccueilBouton> mDataset;
    public Context context;
    public RaccourciListner listner;

    public ListRaccourciAdapter(Context mContext, ArrayList<AccueilBouton> mDataset, RaccourciListner listner) {
        this.context = mContext;
        this.mDataset = mDataset;
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        // A null dataset shows no rows.
        return mDataset != null ? mDataset.size() : 0;
    }


    /**
     * Scans the whole list on each call; returns false for null or empty input and skips null
     * entries, so [null, unchecked, checked] gives true.
     */
    public boolean isThereCheckedRaccourci(ArrayList<AccueilBouton> list) {

        if (list != null && !list.isEmpty()) {
            for (AccueilBouton brc : list) {
                if (brc != null && brc.ischecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Captured for this bind; the listeners repeat the bounds check against mDataset's size at
        // the moment they fire.
        final int clickPosition = holder.getAdapterPosition();
        if (clickPosition < mDataset.size()) {

            holder.titreRaccourci.setText(mDataset.get(clickPosition).getTitre());
            holder.descriptionRaccourci.setText(mDataset.get(clickPosition).getDescription());
            holder.iconeRaccourci.setImageResource(IconUtils.getIconResource(context, mDataset.get(clickPosition).getIcon()));
            holder.itemRaccourci.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row flips the checkbox. That setChecked call also fires the
                    // change listener set below, so the flag is written and the listener notified
                    // both there and in this branch.
                    if (!holder.checkBoxWidget.isChecked()) {
                        holder.checkBoxWidget.setChecked(true);
                        if (clickPosition < mDataset.size()) {
                            mDataset.get(clickPosition).setIschecked(true);
                            if (listner != null) {
                                listner.isCheck(isThereCheckedRaccourci(mDataset));
                            }
                        }
                    } else {
                        holder.checkBoxWidget.setChecked(false);
                        if (clickPosition < mDataset.size()) {
                            mDataset.get(clickPosition).setIschecked(false);
                            if (listner != null) {
                                listner.isCheck(isThereCheckedRaccourci(mDataset));
                            }
                        }
                    }
                }
            });

            // Clears the listener left from an earlier bind before restoring this item's state, so
            // the restore neither writes into the previous item's flag nor notifies the listener.
            holder.checkBoxWidget.setOnCheckedChangeListener(null);
            holder.checkBoxWidget.setChecked(mDataset.get(clickPosition).ischecked());
            holder.checkBoxWidget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (clickPosition < mDataset.size()) {
                        mDataset.get(clickPosition).setIschecked(isChecked);
                        holder.checkBoxWidget.setChecked(isChecked);
                        if (listner != null) {
                            listner.isCheck(isThereCheckedRaccourci(mDataset));
                        }
                    }


                }
            });


            holder.titreRaccourci.setText(mDataset.get(clickPosition).getTitre());
            holder.descriptionRaccourci.setText(mDataset.get(clickPosition).getDescription());


        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_raccourci, parent, false);

        return new ViewHolder(view);

    }

    /**
     * Receives true while at least one shortcut in the list is checked, and false once none is.
     */
    public interface RaccourciListner {
        void isCheck(boolean isChecked);
    }

    /**
     * Holds the row views; the adapter's listeners reach checkBoxWidget through the holder
     * captured at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titreRaccourci, descriptionRaccourci;
        ImageView iconeRaccourci;
        LinearLayout itemRaccourci;
        private final CheckBox checkBoxWidget;

        public ViewHolder(View view) {
            super(view);
            itemRaccourci = view.findViewById(R.id.item_raccourci);
            titreRaccourci = view.findViewById(R.id.titre);
            descriptionRaccourci = view.findViewById(R.id.description);
            checkBoxWidget = itemView.findViewById(R.id.checkbox);
            iconeRaccourci = view.findViewById(com.zentatix.lib.R.id.icon);

        }
    }

}
