/*
 * Shows a list of BancWeb.BANCS entries in a RecyclerView, one item_banc row each, and reports a
 * tapped entry to the IMyViewHolderClicks listener given at construction. Callers replace the
 * whole list through change. onBindViewHolder then pushes each entry into its row's data binding
 * and attaches the click handler.
 */
package fr.allano.ecm.android.ecm.modules.jdds.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemBancBinding;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.IMyViewHolderClicks;
import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;

import java.util.ArrayList;
import java.util.List;

public class BancAdapter extends RecyclerView.Adapter<BancAdapter.BancViewHolder> {

    public List<BancWeb.BANCS> bancWebList = new ArrayList<>();
    public IMyViewHolderClicks mListener;

    public BancAdapter(IMyViewHolderClicks listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list reference itself, not a copy. notifyDataSetChanged makes every
     * visible row rebind, since no per-item change is tracked.
     */
    public void change(List<BancWeb.BANCS> dataList) {
        this.bancWebList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BancViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banc, parent, false);
        return new BancViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(BancViewHolder holder, int position) {

        BancWeb.BANCS banc = bancWebList.get(position);
        holder.bind(banc);
        // The handler is set on each bind because a recycled row must report the entry now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.getObjetBanc(banc);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.bancWebList.size();
    }


    public class BancViewHolder extends RecyclerView.ViewHolder {
        private final ItemBancBinding binding;

        public BancViewHolder(View view, IMyViewHolderClicks listener) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public void bind(BancWeb.BANCS banc) {
            binding.setBanc(banc);
            // executePendingBindings applies the new entry at once, so the row does not draw old
            // values until the next frame.
            binding.executePendingBindings();
        }

    }
}
