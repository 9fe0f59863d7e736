/*
 * Shows the user's home buttons in a reorderable list: rows can be dragged to change their order,
 * and deleted after a confirmation dialog. The constructor keeps the caller's two lists by
 * reference. items is the order on screen, and shortcuts gets each button whose deletion is
 * confirmed, so getItems and getShortcuts return the edited state. Deletion starts from the row's
 * delete icon or from a swipe, and both go through createDialog. Reordering arrives through
 * onMove, from getCallback's ItemTouchHelper, or through onItemMove. When the context is a
 * ReorganizeActivity, each reorder or confirmed deletion gives its addRaccourci view an orange
 * background.
 */
package fr.allano.ecm.android.ecm.modules.home.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.ResourceUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.ItemTouchHelperAdapter;
import fr.allano.ecm.android.ecm.modules.home.activity.ReorganizeActivity;

import java.util.Collections;
import java.util.List;

public class ReorganizeAdapter extends RecyclerView.Adapter<ReorganizeAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Receives the buttons removed from items. It is the caller's own list, so these additions are
     * visible outside the adapter.
     */
    private List<AccueilBouton> shortcuts;
    /**
     * The rows shown, in display order. It is the same list object the caller passed, so removals
     * and swaps change it directly.
     */
    private List<AccueilBouton> items;

    private final Context context;

    public ReorganizeAdapter(Context context, List<AccueilBouton> itemsShortcuts, List<AccueilBouton> shortcuts) {
        this.context = context;
        this.shortcuts = shortcuts;
        this.items = itemsShortcuts;
        // getButtonAdd scans items, so it must run after that field is set. The first button whose
        // icon is ico_android_home_raccourcis is dropped from the caller's list and is not shown
        // as a row.
        AccueilBouton ajouterRaccourcis = getButtonAdd();
        if (ajouterRaccourcis != null) items.remove(ajouterRaccourcis);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reorganize_home_boutons_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Holders are kept out of the recycled pool, so a holder whose delete icon was hidden for
        // a mandatory button is not handed to another row from that pool.
        vh.setIsRecyclable(false);

        return vh;

    }

    /**
     * Returns the first match by exact string content, or null when no button has that icon.
     * getIcon must not return null for any item, because contentEquals is called on its result.
     */
    private AccueilBouton getButtonAdd() {
        for (AccueilBouton button : items) {
            if (button.getIcon().contentEquals("ico_android_home_raccourcis")) return button;
        }

        return null;
    }

    /**
     * Builds a confirmation dialog for one button but does not show it. Cancel only dismisses and
     * refreshes, which brings back a row that was swiped away. Confirm moves the button from items
     * to shortcuts and refreshes the list.
     */
    private Dialog createDialog(final AccueilBouton item){
        final Dialog mDialog  = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.delete_raccourci_dialog);
        ((ImageView)mDialog.findViewById(R.id.icone_raccourci)).setImageResource(ResourceUtils.getDrawableId(context,item.getIcon()));
        ((TextView)mDialog.findViewById(R.id.titre_raccourci)).setText("Supprimer "+item.getTitre());
        Button btnConfirmer = (Button) mDialog.findViewById(R.id.supprimer_raccourci_dialog);
        Button btnAnnuler = (Button) mDialog.findViewById(R.id.ne_pas_supprimer_raccourci_dialog);

        btnAnnuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                notifyDataSetChanged();
            }
        });
        btnConfirmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                items.remove(item);
                shortcuts.add(item);
                // Only the hosting activity has the addRaccourci view, so any other context skips
                // the highlight.
                if (context instanceof ReorganizeActivity)
                    ((ReorganizeActivity)context).addRaccourci.setBackgroundResource(R.drawable.btn_shape_orange);
                notifyDataSetChanged();
            }
        });
        return mDialog;
    }

    @Override
    public void onBindViewHolder(ReorganizeAdapter.ViewHolder holder, int position) {
        // Captured as final so that the delete listener opens the dialog for this row's button.
        final AccueilBouton raccourciItem = items.get(position);
        holder.titreRaccourci.setText(raccourciItem.getTitre());
        holder.iconeRaccourci.setImageResource(ResourceUtils.getDrawableId(context,raccourciItem.getIcon()));
        holder.item = raccourciItem;
        // Mandatory buttons get no delete icon, and getMovementFlags gives them no swipe, so
        // neither delete path is offered for them.
        if (raccourciItem.getObligatoire()) holder.deleteRaccourci.setVisibility(View.GONE);

        holder.deleteRaccourci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog mDialog = createDialog(raccourciItem);
                mDialog.show();
            }
        });

        holder.descriptionRaccourci.setText(raccourciItem.getSous_titre());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Positions are swapped, not shifted. Moving 0 to 2 in one call exchanges the first and
        // third buttons and leaves the second in place.
        Collections.swap(items, fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);

        // The full refresh after the move notice rebinds every row.
        notifyDataSetChanged();

        if (context instanceof ReorganizeActivity)
            ((ReorganizeActivity)context).addRaccourci.setBackgroundResource(R.drawable.btn_shape_orange);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public ItemTouchHelper.Callback getCallback() {
        // The directions given to SimpleCallback are not consulted, because getMovementFlags is
        // overridden below and returns its own flags for each row.
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT){

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // Relies on item having been set in onBindViewHolder. Mandatory rows use makeFlag
                // with ACTION_STATE_DRAG, which allows dragging up, down, start and end but sets
                // no swipe bits. Other rows can be dragged up or down and swiped toward start or
                // end.
                if (viewHolder instanceof ViewHolder && ((ViewHolder) viewHolder).item.getObligatoire()) {

                    return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);

                } else
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.DOWN|ItemTouchHelper.UP,ItemTouchHelper.START|ItemTouchHelper.END);
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Both adapter positions are read before notifyItemMoved, so they still name the
                // two slots being exchanged. Dragging a row from 0 to 2 arrives as a swap of 0 and
                // 1, then, once the holder sits at 1, a swap of 1 and 2.
                Collections.swap(items, viewHolder.getAdapterPosition(),
                        target.getAdapterPosition());
                notifyItemMoved(viewHolder.getAdapterPosition(),
                        target.getAdapterPosition());

                if (context instanceof ReorganizeActivity)
                    ((ReorganizeActivity)context).addRaccourci.setBackgroundResource(R.drawable.btn_shape_orange);
                return true;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // The swiped row has slid out of view, but it stays in items until the dialog is
                // confirmed.
                int position = viewHolder.getAdapterPosition();
                final Dialog mDialog = createDialog(items.get(position));
                // Cancelling with back or a touch outside skips the dialog's buttons, so this
                // refresh redraws the swiped row in place.
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        notifyDataSetChanged();
                    }
                });
                mDialog.show();
            }
        };
    }

    @Override
    public void onDrop() {

    }

    /**
     * Returns the live list, not a copy, holding the current order after drags and deletions.
     */
    public List<AccueilBouton> getItems() {
        return this.items;
    }

    public List<AccueilBouton> getShortcuts() {
        return shortcuts;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titreRaccourci;
        TextView descriptionRaccourci;
        ImageView iconeRaccourci;
        ImageView deleteRaccourci;
        LinearLayout itemRaccourci;
        /**
         * The button bound to this row, set in onBindViewHolder and read by getMovementFlags.
         */
        public AccueilBouton item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRaccourci = (LinearLayout) itemView.findViewById(R.id.raccourci_view);
            titreRaccourci = (TextView) itemView.findViewById(R.id.titre_raccourci);
            descriptionRaccourci = (TextView) itemView.findViewById(R.id.description_raccourci);
            iconeRaccourci = (ImageView) itemView.findViewById(R.id.icon);
            deleteRaccourci = (ImageView) itemView.findViewById(R.id.delete_raccourci);
        }
    }
}
