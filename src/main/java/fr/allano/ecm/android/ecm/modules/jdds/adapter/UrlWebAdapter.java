/*
 * Shows the BancWeb.WEB entries whose type matches one of a set of wanted types, one item_url_web
 * row each, and reports a tapped entry to the listener's getObjetUrlWeb. changeWhereIsType filters
 * into a fresh list and redraws. onBindViewHolder binds each kept entry and sets its click
 * handler.
 */
package fr.allano.ecm.android.ecm.modules.jdds.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemUrlWebBinding;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.IMyViewHolderClicks;
import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;

import java.util.ArrayList;
import java.util.List;

public class UrlWebAdapter extends RecyclerView.Adapter<UrlWebAdapter.UrlWebHolder> {

    /**
     * Holds only the filtered entries, never the caller's list itself.
     */
    private List<BancWeb.WEB> webList = new ArrayList<>();
    public IMyViewHolderClicks mListener;

    public UrlWebAdapter(IMyViewHolderClicks listener) {
        this.mListener = listener;
    }

    /**
     * Rebuilds the list by testing every entry against every type string with exact,
     * case-sensitive equals, keeping webList's order. Null entries are skipped, and a null
     * listType leaves the list empty. An entry is added once per matching string: with listType
     * ["a","a"], an entry of type "a" appears twice.
     */
    public void changeWhereIsType(List<BancWeb.WEB> webList, List<String> listType) {
        this.webList = new ArrayList<>();
        for (BancWeb.WEB wb : webList) {
            if(wb!=null && listType!=null)
                for (String ls : listType) {
                    if (wb.type.equals(ls))
                        this.webList.add(wb);
                }
        }
        notifyDataSetChanged();
    }

    @Override
    public UrlWebHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_url_web, parent, false);
        return new UrlWebHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(UrlWebHolder holder, int position) {
        BancWeb.WEB web = webList.get(position);
        holder.bind(web);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.getObjetUrlWeb(web);
            }
        });
    }

    @Override
    public int getItemCount() {
        return webList != null ? webList.size() : 0;
    }

    public class UrlWebHolder extends RecyclerView.ViewHolder {
        private final ItemUrlWebBinding binding;

        public UrlWebHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(BancWeb.WEB web) {
            binding.setWeb(web);
            binding.executePendingBindings();
        }
    }
}
