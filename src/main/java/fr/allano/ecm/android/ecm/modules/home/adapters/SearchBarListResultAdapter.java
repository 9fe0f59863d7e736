/*
 * Displays search hits in a RecyclerView, binding each hit through
 * SearchBarListResultAdapterViewHolder together with the context and a loader image view supplied
 * by the caller. getItemViewType picks type 0 for ordinary hits, and type 1 for the last position
 * while isLoadingAdded is set. onCreateViewHolder inflates a result row or a progress row from
 * that type, and onBindViewHolder binds data only for type 0. The hit list is held by reference,
 * so the caller's changes to it appear after a notify call.
 */
package fr.allano.ecm.android.ecm.modules.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.model.SearchObjet;
import fr.allano.ecm.android.ecm.modules.home.viewholders.SearchBarListResultAdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchBarListResultAdapter extends RecyclerView.Adapter<SearchBarListResultAdapterViewHolder>
{
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    private List<SearchObjet.SearchObjet_hits> mDataset;
    private Context mContext;
    private SearchObjet.SearchObjet_hits itemSearchObjet;
    private ImageView mLoader;
    /**
     * When true, the last hit's position is drawn as the progress row instead of a result.
     */
    private boolean isLoadingAdded = false;

    public SearchBarListResultAdapter(Context mContext, ArrayList<SearchObjet.SearchObjet_hits> myDataset, ImageView mLoader)
    {
        this.mDataset = myDataset;
        this.mContext = mContext;
        this.mLoader = mLoader;
    }

    private RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, LayoutInflater inflater)
    {
        // create a new view
        View v;
        RecyclerView.ViewHolder viewHolder;
        v = inflater.inflate(R.layout.item_result_smoke_test, parent, false);
        viewHolder = new SearchBarListResultAdapterViewHolder(v);
        return viewHolder;
    }


    @Override
    public int getItemCount()
    {
        // A null dataset gives an empty list rather than an exception.
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five hits and isLoadingAdded true, positions 0 to 3 are type 0 and
        // position 4 is type 1.
        return (position == mDataset.size()-1 && isLoadingAdded) ? 1 : 0;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(SearchBarListResultAdapterViewHolder holder, int position) {
        // Stored in a field shared across calls, so it only reflects the row bound most recently.
        itemSearchObjet = mDataset.get(position);


        switch (getItemViewType(position)) {

            // Type 0 rows hand the hit, the context and the loader view to the holder. Type 1 rows
            // show only the inflated progress layout.
            case 0:
                ((SearchBarListResultAdapterViewHolder)holder).bind(itemSearchObjet,mContext,mLoader);
                break;

            case 1:
                break;
        }

    }

    @Override
    public SearchBarListResultAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {

            case 0:
                viewHolder =  getViewHolder(parent,inflater);
                break;
            case 1:
                // Type 1 uses the progress layout wrapped in LoadingVH, which carries no bindings.
                v = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v);
                break;

        }
        return (SearchBarListResultAdapterViewHolder)viewHolder;
    }
}
