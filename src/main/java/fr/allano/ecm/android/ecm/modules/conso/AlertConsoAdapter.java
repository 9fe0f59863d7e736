/*
 * Binds each PolizianoNotification of the given list to a row inflated from
 * customview_alert_poliziano. Every row uses the same view type, and AlertConsoItemViewHolder does
 * the binding.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.PolizianoNotification;
import fr.allano.ecm.android.R;

import java.util.List;

public class AlertConsoAdapter extends RecyclerView.Adapter<AlertConsoItemViewHolder> {
    private List<PolizianoNotification> mListAlertPoliziano;
    private final Context mcontext;


    public AlertConsoAdapter(final Context context, final List<PolizianoNotification> list) {
        mcontext = context;
        // Keeps the caller's list itself; it must not be null because getItemCount reads its size.
        mListAlertPoliziano = list;

    }

    @Override
    public AlertConsoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View listItem = layoutInflater.inflate(R.layout.customview_alert_poliziano, parent, false);
        // create ViewHolder
        return new AlertConsoItemViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(AlertConsoItemViewHolder viewHolder, int position) {
        // The context given at construction, not the parent's, is passed on and used to start the
        // web view.
        viewHolder.bind(mListAlertPoliziano.get(position), mcontext);
    }

    @Override
    public int getItemCount() {
        return mListAlertPoliziano.size();
    }


}
