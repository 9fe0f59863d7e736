/*
 * Lists shortcuts with a checkbox on each row showing title, description and icon. Tapping the row
 * or the box writes the checked state into the AccueilBouton inside mDataset and posts
 * ItemSeclectedEvent("checked"), so subscribers can call isThereCheckedRaccourci again. The
 * caller's list is changed in place, and that list carries the selection.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.ecm.android.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class ListRaccourciAdapter extends RecyclerView.Adapter<ListRaccourciAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list, and checked flags are written straight into its items.
     */
    ArrayList<AccueilBouton> mDataset;

    ListRaccourciAdapter(Context context, ArrayList<AccueilBouton> myDataSet) {
        this.context = context;
        mDataset = myDataSet;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_raccourci, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The position is captured at bind time; the listeners below index mDataset with this
        // value.
        final int adapterPosition = holder.getAdapterPosition();
        if(adapterPosition<mDataset.size()) {
            holder.titreRaccourci.setText(mDataset.get(adapterPosition).getTitre());
            holder.descriptionRaccourci.setText(mDataset.get(adapterPosition).getDescription());
            holder.iconeRaccourci.setImageResource(getImageId(context, mDataset.get(adapterPosition).getIcon()));
            // The checkbox listener installed below is already live when this runs, so the
            // setChecked call here also fires it. A single row tap can therefore post the event
            // twice.
            holder.itemRaccourci.setOnClickListener(view -> {
                if (!holder.checkBoxWidget.isChecked()) {
                    holder.checkBoxWidget.setChecked(true);
                    mDataset.get(adapterPosition).setIschecked(true);
                    EventBus.getDefault().post(new ItemSeclectedEvent("checked"));
                } else{
                    holder.checkBoxWidget.setChecked(false);
                    if(adapterPosition<mDataset.size()) {
                        mDataset.get(adapterPosition).setIschecked(false);
                        EventBus.getDefault().post(new ItemSeclectedEvent("checked"));
                    }
                }

            });


            // The old listener is removed before the stored state is restored, so setChecked does
            // not fire the previous binding's listener and write into the wrong item.
            holder.checkBoxWidget.setOnCheckedChangeListener(null);
            holder.checkBoxWidget.setChecked(mDataset.get(adapterPosition).ischecked());

            holder.checkBoxWidget.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(adapterPosition<mDataset.size()) {
                    mDataset.get(adapterPosition).setIschecked(isChecked);
                    holder.checkBoxWidget.setChecked(isChecked);
                    EventBus.getDefault().post(new ItemSeclectedEvent("checked"));
                }
            });
            holder.titreRaccourci.setText(mDataset.get(adapterPosition).getTitre());
            holder.descriptionRaccourci.setText(mDataset.get(adapterPosition).getDescription());

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null dataset counts as an empty list.
        return mDataset!=null ? mDataset.size():0;
    }


    /**
     * Unlike the home tile lookup, this passes "drawable" as a separate type argument. It returns
     * 0 when the name is unknown.
     */
    private int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }


    /**
     * Stops at the first checked item; an empty list gives false.
     */
    boolean isThereCheckedRaccourci(){
        for (int i = 0; i < mDataset.size(); i++) {
            if (mDataset.get(i).ischecked())
            {
                return true;
            }
        }
        return false;
    }



    /**
     * Caches the row views once per holder so that binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View v) {
            super(v);
            this.itemRaccourci = (LinearLayout) v.findViewById(R.id.item_raccourci);
            this.titreRaccourci = (TextView) v.findViewById(R.id.titreRaccourci);
            this.descriptionRaccourci = (TextView) v.findViewById(R.id.descriptionRaccourci);
            this.checkBoxWidget=(CheckBox) v.findViewById(R.id.checkBox);
            this.iconeRaccourci=(ImageView) v.findViewById(R.id.icon);

        }
        LinearLayout itemRaccourci;
        TextView titreRaccourci,descriptionRaccourci;
        private final CheckBox checkBoxWidget;
        ImageView iconeRaccourci;

    }
}
