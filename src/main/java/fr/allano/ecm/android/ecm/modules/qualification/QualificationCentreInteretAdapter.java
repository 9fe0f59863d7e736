/*
 * Adapter for the grid of interest tiles. Each tile shows a photo and a selection mark driven by
 * the item's clicked flag. Tapping a type 1 tile toggles its flag, with at most three selected,
 * and posts the selected items on EventBus under QUALIFICATION_CENTRE_INTERET_Selected. Every bind
 * also posts the selection under QUALIFICATION_CENTRE_INTERET. The adapter and every holder share
 * one list, so the flags set by clicks are the ones that later binds read.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualificationCentreInteretAdapter extends RecyclerView.Adapter<QualificationCentreInteretAdapter.CentreInteretViewHolders> {
    private List<QualificationCentreInteretObject> itemList;

    public QualificationCentreInteretAdapter(Context mContext, List<QualificationCentreInteretObject> ItemList) {
        this.itemList = ItemList;

    }

    @Override
    public CentreInteretViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_interet_list, null);
        // The view type goes to the holder, which uses it to decide whether taps select anything.
        return new QualificationCentreInteretAdapter.CentreInteretViewHolders(layoutView, viewType, itemList);
    }


    /**
     * Shows the mark only when the item at this position is flagged and hides it otherwise; this
     * is needed because a recycled holder keeps the previous item's mark.
     */
    public void checkDefaultSelectedCentreInteret(CentreInteretViewHolders holder, int position) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(position).ismIsClicked()) {
                holder.select.setVisibility(View.VISIBLE);

            } else {
                holder.select.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Collects every flagged item and posts the list under QUALIFICATION_CENTRE_INTERET with
     * "NO_ID_COMPTE_FACTURATION" as the third argument. Because onBindViewHolder calls this,
     * subscribers get one event per bound row.
     */
    public void checkVisibilityOfButtonValider(CentreInteretViewHolders holder, int position) {

        List<QualificationCentreInteretObject> listOfCentreInteretSelectioned = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).ismIsClicked()) {
                listOfCentreInteretSelectioned.add(itemList.get(i));
            }

        }
        EventBus.getDefault().post(new EventData<>(EventData.Keys.QUALIFICATION_CENTRE_INTERET, listOfCentreInteretSelectioned, "NO_ID_COMPTE_FACTURATION"));
    }

    @Override
    public void onBindViewHolder(QualificationCentreInteretAdapter.CentreInteretViewHolders holder, int position) {
        holder.centreInteretPhoto.setImageResource(itemList.get(position).getPhoto());
        checkDefaultSelectedCentreInteret(holder, position);
        checkVisibilityOfButtonValider(holder, position);

    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 9 and 11 get type 0, and onClick ignores taps on type 0 tiles.
        if (position == 9 || position == 11) {
            return 0;
        } else
            return 1;
    }

    public class CentreInteretViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView select;
        public ImageView centreInteretPhoto;
        public int mViewType;
        private QualificationCentreInteretObject item;
        public List<QualificationCentreInteretObject> mItemList;

        /**
         * itemArray is the adapter's own list, so changing a flag here is seen by the adapter on
         * its next bind.
         */
        public CentreInteretViewHolders(View itemView, int vType, List<QualificationCentreInteretObject> itemArray) {
            super(itemView);
            mViewType = vType;
            itemView.setOnClickListener(this);
            centreInteretPhoto = itemView.findViewById(R.id.photo);
            select = itemView.findViewById(R.id.selectionnerr);

            mItemList = itemArray;

        }

        /**
         * Counts the flagged items. For example, a result of 3 makes onClick refuse a new
         * selection.
         */
        public int getNombreItemSelected(List<QualificationCentreInteretObject> itemList) {

            int nombreSelected = 0;

            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).ismIsClicked()) {
                    nombreSelected++;
                }

            }
            return nombreSelected;
        }

        @Override
        public void onClick(View view) {
            // Uses the holder's current position to pick the item that was tapped.
            int clickedPosition = this.getPosition();
            item = mItemList.get(clickedPosition);
            //Si l'element n'est pas une cellule vide
            if (mViewType == 1) {
                //s'il est déjà sélectionné , on le désélctionne , on efface la cellule
                if (item.ismIsClicked()) {
                    item.setmIsClicked(false);
                    select.setVisibility(View.GONE);
                }
                //impossible de sélectionner plus de 3
                else {
                    // Adding is allowed while fewer than three are selected, so a tap with two
                    // selected makes three. A fourth tap changes nothing.
                    if (getNombreItemSelected(mItemList) < 3) {
                        item.setmIsClicked(true);
                        select.setVisibility(View.VISIBLE);
                    }
                }
                //Amorcer  l'event pour générer la liste des centres d'intérets qui ont été cliqué
                List<QualificationCentreInteretObject> listOfCentreInteretSelectioned = new ArrayList<>();
                for (int i = 0; i < mItemList.size(); i++) {
                    if (mItemList.get(i).ismIsClicked()) {
                        listOfCentreInteretSelectioned.add(mItemList.get(i));
                    }

                }
                // Posted after every tap on a type 1 tile, even when the limit blocked the change,
                // so subscribers always receive the current selection.
                EventBus.getDefault().post(new EventData<>(EventData.Keys.QUALIFICATION_CENTRE_INTERET_Selected, listOfCentreInteretSelectioned, "NO_ID_COMPTE_FACTURATION"));
            }
        }
    }
}
