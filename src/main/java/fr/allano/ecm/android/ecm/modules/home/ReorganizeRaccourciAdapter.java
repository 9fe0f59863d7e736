/*
 * Backs a reorderable list of home shortcuts. The constructor drops the add-shortcut entry from
 * the given list and loads the already-deleted shortcuts from preferences. Drags swap entries,
 * while a swipe or the delete icon opens a confirmation dialog, and confirming moves the item into
 * the deleted list. After every reorder or delete, the current order is written back through
 * PreferencesDashboard. When the context is ReorganizeRaccourciActivity, its addRaccourci button
 * also gets the magenta background.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ReorganizeRaccourciAdapter extends RecyclerView.Adapter<ReorganizeRaccourciAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Shortcuts shown, in display order. This is the caller's list itself, so removals and swaps
     * here also change the caller's list.
     */
    private List<AccueilBouton> mDataset;
    private Context context;
    /**
     * Shortcuts removed from the dashboard. It starts from what preferences hold, grows with each
     * confirmed delete and is saved whole each time.
     */
    private List<AccueilBouton> listRaccourciTodeleteFromDashboard;

    ReorganizeRaccourciAdapter(Context context, ArrayList<AccueilBouton> data) {
        this.mDataset = data;
        this.context = context;
        // The add entry is found first so that it never appears as a row. If it is absent, the
        // list is left as given.
        AccueilBouton addButton = getButtonAdd();
        if (addButton != null){
            this.mDataset.remove(addButton);
        }

        listRaccourciTodeleteFromDashboard = new ArrayList<>();
        listRaccourciTodeleteFromDashboard.addAll(PreferencesDashboard.getRaccourciFromPrefs());
    }

    /**
     * Returns the first entry whose icon name matches the add-shortcut icon exactly, or null when
     * none does.
     */
    private AccueilBouton getButtonAdd() {
        for (AccueilBouton accueilBouton : mDataset) {
            if (accueilBouton.getIcon().contentEquals("ico_android_home_raccourcis")) {
                return accueilBouton;
            }

        }

        return null;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {


        // The two positions are swapped, not moved. A jump over several rows would exchange only
        // the two end items, while a step between neighbours gives the same result as a move.
        Collections.swap(mDataset, fromPosition, toPosition);

        PreferencesDashboard.saveInPrefs(mDataset);
        notifyItemMoved(fromPosition, toPosition);
        notifyDataSetChanged();

        if (context instanceof ReorganizeRaccourciActivity){
            ((ReorganizeRaccourciActivity) context).addRaccourci.setBackgroundResource(R.drawable.background_circel_magenta);
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reorganize_home_boutons_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // Rows are never recycled. The bind step only ever hides the delete icon, so keeping
        // holders out of reuse stops a GONE icon from a mandatory item turning up on another row.
        vh.setIsRecyclable(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AccueilBouton item = mDataset.get(position);
        holder.titreRaccourci.setText(item.getTitre());
        holder.iconeRaccourci.setImageResource(getImageId(context, item.getIcon()));
        holder.item = item;
        // Mandatory shortcuts lose their delete icon. The click listener is still attached but
        // cannot be reached while the icon is GONE.
        if (holder.item.getObligatoire()) {
            holder.deleteRaccourci.setVisibility(View.GONE);
        }
        holder.deleteRaccourci.setOnClickListener(view -> {
            Dialog dialog = createDialog(item);
            dialog.show();
        });

        holder.descriptionRaccourci.setText(item.getSous_titre());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemRaccourci;
        TextView titreRaccourci;
        ImageView iconeRaccourci;

        ImageView deleteRaccourci;
        public AccueilBouton item;
        TextView descriptionRaccourci;

        public ViewHolder(View view) {
            super(view);
            itemRaccourci = view.findViewById(R.id.item_raccourci);
            titreRaccourci = view.findViewById(R.id.titreRaccourci);
            descriptionRaccourci = view.findViewById(R.id.descriptionRaccourci);
            iconeRaccourci = view.findViewById(R.id.icon);
            deleteRaccourci = view.findViewById(R.id.ico_delete);
        }
    }

    public ItemTouchHelper.Callback getCallback() {
        // The swipe directions given here do not decide the result, because getMovementFlags below
        // returns its own flags.
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {

                // Each call swaps the dragged row with its target and saves the whole order at
                // once, so preferences follow every step of a drag rather than only the drop.
                Collections.swap(mDataset, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                PreferencesDashboard.saveInPrefs(mDataset);
                if (context instanceof ReorganizeRaccourciActivity){
                    ((ReorganizeRaccourciActivity) context).addRaccourci.setBackgroundResource(R.drawable.background_circel_magenta);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The swiped row stays offset while the dialog is open; Annuler, back or an outside
                // tap rebinds it through notifyDataSetChanged.
                int pos = viewHolder.getAdapterPosition();
                Dialog dialog = createDialog(mDataset.get(pos));
                dialog.setOnCancelListener(d -> notifyDataSetChanged());
                dialog.show();
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Mandatory items can be dragged in any direction but get no swipe flags, so they
                // can never be swiped into the delete dialog. Other items drag vertically and
                // swipe sideways.
                if (viewHolder instanceof ViewHolder && ((ViewHolder) viewHolder).item.getObligatoire()) {
                    return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.START | ItemTouchHelper.END);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
                }

            }

            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

        };
    }

    private Dialog createDialog(AccueilBouton item) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_raccourci_dialog);

        // Uses the same name-to-drawable lookup as getImageId. An unknown icon name gives 0.
        int id = context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName());
        ((ImageView) dialog.findViewById(R.id.iconeDialog)).setImageResource(id);
        ((TextView) dialog.findViewById(R.id.textSupprimer)).setText("Supprimer " + item.getTitre());

        Button btnSupprimer = dialog.findViewById(R.id.btnSupprimer);
        Button btnAnnuler = dialog.findViewById(R.id.btnAnnuler);

        // Rebinding on cancel redraws a row that a swipe left offset.
        btnAnnuler.setOnClickListener(view -> {
            dialog.dismiss();
            notifyDataSetChanged();
        });

        btnSupprimer.setOnClickListener(view -> {
            dialog.dismiss();
            // Removal is by object, so it works whatever the item's current position. The deleted
            // list and the new order are both saved before the rebind.
            mDataset.remove(item);

            listRaccourciTodeleteFromDashboard.add(item);
            PreferencesDashboard.saveRaccourciInPrefs(listRaccourciTodeleteFromDashboard);
            PreferencesDashboard.saveInPrefs(mDataset);
            if (context instanceof ReorganizeRaccourciActivity){
                ((ReorganizeRaccourciActivity) context).addRaccourci.setBackgroundResource(R.drawable.background_circel_magenta);
            }
            notifyDataSetChanged();
        });

        return dialog;
    }

    /**
     * Resolves a drawable by name in this app's package. getIdentifier returns 0 when no such
     * drawable exists.
     */
    private int getImageId(Context context, String drawableName) {

        return context.getResources().getIdentifier("drawable/"
                + drawableName, null, context.getPackageName());
    }
}
