/*
 * Lists Environnements.JDD entries, one item_jdd row each, and passes the tapped entry to the
 * listener's getObjetJDD. change swaps in a new list and redraws all rows. getItemCount reports
 * zero when the list is null, so a null list shows an empty view.
 */
package fr.allano.ecm.android.ecm.modules.jdds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemJddBinding;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.IMyViewHolderClicks;
import fr.allano.ecm.android.ecm.modules.jdds.model.Environnements;

import java.util.ArrayList;
import java.util.List;

public class JddAdapter extends RecyclerView.Adapter<JddAdapter.JddViewHolder> {

    public List<Environnements.JDD> jddList = new ArrayList<>();
    public IMyViewHolderClicks mListener;

    public JddAdapter(IMyViewHolderClicks mListener, Context context) {
        this.mListener = mListener;
    }

    /**
     * The given list is kept by reference, so later edits to it by the caller are not announced to
     * the RecyclerView.
     */
    public void change(List<Environnements.JDD> dataList) {
        this.jddList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public JddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jdd, parent, false);
        return new JddViewHolder(view, this.mListener);
    }

    @Override
    public void onBindViewHolder(JddViewHolder holder, int position) {
        Environnements.JDD jdd = jddList.get(position);
        holder.bind(jdd);
        // Set on every bind so a recycled row always reports the entry it currently shows.
        holder.itemView.setOnClickListener(view -> mListener.getObjetJDD(jdd));
    }

    @Override
    public int getItemCount() {
        return jddList != null ? jddList.size() : 0;
    }

    public class JddViewHolder extends RecyclerView.ViewHolder {

        public final ItemJddBinding binding;

        public JddViewHolder(View view, IMyViewHolderClicks listener) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public void bind(Environnements.JDD jdd) {
            binding.setJdd(jdd);
            // Applies the binding now rather than on the next frame, which matters when rows are
            // bound during fast scrolling.
            binding.executePendingBindings();
        }
    }
}
