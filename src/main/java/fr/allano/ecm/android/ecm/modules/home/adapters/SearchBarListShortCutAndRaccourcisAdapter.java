/*
 * Feeds a RecyclerView that mixes a header row with completion, suggestion, shortcut and history
 * rows, all held in one list of AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet. Each object's
 * type field becomes its view type. onCreateViewHolder maps that type to one of two layouts and
 * passes it to CompletionAndSuggestAdapterViewHolder. Binding hands the object, the context, a
 * loader image view and the search EditText to the holder.
 */
package fr.allano.ecm.android.ecm.modules.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.activity.NewSearchActivity;
import fr.allano.ecm.android.ecm.modules.home.model.AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet;
import fr.allano.ecm.android.ecm.modules.home.viewholders.CompletionAndSuggestAdapterViewHolder;

import java.util.ArrayList;

public class SearchBarListShortCutAndRaccourcisAdapter extends RecyclerView.Adapter<CompletionAndSuggestAdapterViewHolder>
{

    private ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> mDataset;
    private Context mContext;
    private AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet itemObjet;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater=null;
    private ImageView mLoader;
    private EditText mText;
    public SearchBarListShortCutAndRaccourcisAdapter(Context mContext, ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> myDataset, ImageView mLoader, EditText edittext)
    {
        this.mDataset = myDataset;
        this.mContext = mContext;
        this.mLoader = mLoader;
        inflater = LayoutInflater.from(mContext);
        this.mText = edittext;
    }

    @Override
    public int getItemCount()
    {
        // A null dataset and an empty one both count as zero rows.
        return mDataset!=null && mDataset.size()>0 ? mDataset.size() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Also overwrites the shared itemObjet field. A null entry falls back to the base
        // adapter's type, which is 0.
        itemObjet = this.mDataset.get(position);
        if(itemObjet != null)
        {
            return itemObjet.type;
        }
        return super.getItemViewType(position);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CompletionAndSuggestAdapterViewHolder holder, int position) {
        // The assignment keeps itemObjet pointing at the row just bound.
        holder.bind(itemObjet = this.mDataset.get(position), mContext, mLoader, mText);
    }

    @Override
    public CompletionAndSuggestAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CompletionAndSuggestAdapterViewHolder viewHolder=null;
        View v=null;

        // Header rows use view_row_first. Completion, suggestion, shortcut and history rows share
        // view_row_other.
        if(viewType == NewSearchActivity.CONST_TYPE_HEADER)
        {
            v = inflater.inflate(R.layout.view_row_first, parent, false);
        }

        else if(viewType == NewSearchActivity.CONST_TYPE_COMPLETION
                || viewType == NewSearchActivity.CONST_TYPE_SUGGEST
                || viewType == NewSearchActivity.CONST_TYPE_RACCOURCI
                || viewType == NewSearchActivity.CONST_TYPE_HISTO)
        {
            v = inflater.inflate(R.layout.view_row_other, parent, false);
        }

        // The view type travels to the holder along with the inflated row.
        viewHolder = new CompletionAndSuggestAdapterViewHolder(v, viewType);

        return viewHolder;
    }
}
