/*
 * Lists the rooms of the optimization flow with name, Wi-Fi level icon, signal label and
 * download/upload values. setList replaces the list and redraws. Each holder forwards delete,
 * advise and retest taps to the OptimizationRoomViewListener with the row position, which getItem
 * turns back into the RoomNetwork.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder.OptimizationRoomHolder;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.OptimizationRoomViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomNetwork;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

import java.util.List;

public class OptimizationRoomRecyclerAdapter extends RecyclerView.Adapter<OptimizationRoomHolder> {
    private final Context mContext;
    private final OptimizationRoomViewListener mListener;

    private List<RoomNetwork> items;

    public OptimizationRoomRecyclerAdapter(Context context, OptimizationRoomViewListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        return 0;
    }

    public RoomNetwork getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public OptimizationRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_list_item, parent, false);
        return new OptimizationRoomHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(OptimizationRoomHolder holder, int position) {
        if (position < 0) return;
        RoomNetwork current = items.get(position);

        holder.text.setText(current.name);

        // A level of 0 is treated as no reading yet: the empty icon and a "..." placeholder are
        // shown instead of a signal label.
        if (current.level == 0) {
            holder.levelPict.setImageResource(R.mipmap.ic_wifi_0_blue_accueil);
            holder.res.setText("...");
            holder.res.setTextColor(ContextCompat.getColor(mContext, R.color.w_8_60));
        } else {
            // Uses the same name-built icon lookup as the device list, with getAverageLevel
            // supplying the digit.
            int pict = mContext.getResources().getIdentifier("ic_wifi_" + current.getAverageLevel() + "_blue_accueil", "mipmap", mContext.getPackageName());
            holder.levelPict.setImageResource(pict);
            holder.res.setText(WifiUtils.getAverageRssiStringLevel(mContext, current.level));

            // These are the same thresholds as in the history rows: -55 gets g_5, -70 gets o_1,
            // and -75 or lower gets p_2.
            if (current.level > -60) {
                holder.res.setTextColor(ContextCompat.getColor(mContext, R.color.g_5));
            } else if (current.level > -75 && current.level <= -60) {
                holder.res.setTextColor(ContextCompat.getColor(mContext, R.color.o_1));
            } else {
                holder.res.setTextColor(ContextCompat.getColor(mContext, R.color.p_2));
            }
        }

        // Zero or negative speeds count as not measured and show the widget's default value
        // instead.
        if (current.download > 0) {
            holder.download.setValue(current.download + "");
        } else {
            holder.download.setDefaultValue();
        }

        if (current.upload > 0) {
            holder.upload.setValue(current.upload + "");
        } else {
            holder.upload.setDefaultValue();
        }
    }

    public void setList(List<RoomNetwork> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
