/*
 * Feeds a list of Echeance items to a RecyclerView, inflating one list-item layout per row and
 * delegating rendering to TextItemViewHolder together with the context and path string given at
 * construction. The list starts empty and is replaced wholesale by change().
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<TextItemViewHolder> {


    Context context;
    String fromParcours;
    ArrayList<Echeance> items = new ArrayList<>();

    public RecyclerViewAdapter(Context context, String fromParcours){
        this.context = context;
        this.fromParcours = fromParcours;
    }


    /**
     * Stores the caller's list by reference and redraws every row; later edits to that list show
     * only after another notify.
     */
    public void change(ArrayList<Echeance> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(TextItemViewHolder holder, int position) {
        holder.bind(items.get(position), context, fromParcours);
    }

    @Override
    public TextItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_list_item_facture_moratoire, viewGroup, false);

        return new TextItemViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }


}
