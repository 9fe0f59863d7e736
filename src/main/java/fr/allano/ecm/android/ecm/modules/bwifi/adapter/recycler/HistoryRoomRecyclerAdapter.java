/*
 * Shows the measurements of one room as rows of download, upload, date and signal strength.
 * setList sorts the given list newest first in place, copies up to max entries into a new list and
 * redraws; the one-argument form keeps every entry. Each signal gets a text label from WifiUtils
 * and a color chosen by threshold. Holders report row taps to the RecyclerViewListener given at
 * construction.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder.HistoryRoomHolder;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.RecyclerViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomNetwork;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryRoomRecyclerAdapter extends RecyclerView.Adapter<HistoryRoomHolder> {
    private final Context mContext;
    private final RecyclerViewListener mListener;

    private List<RoomNetwork> items;

    public HistoryRoomRecyclerAdapter(Context context, RecyclerViewListener listener) {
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
    public HistoryRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.optimization_history_room_item, parent, false);
        return new HistoryRoomHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(HistoryRoomHolder holder, int position) {
        if (position < 0) return;
        RoomNetwork current = items.get(position);
        holder.download.setText(String.valueOf(current.download));
        holder.upload.setText(String.valueOf(current.upload));

        // timestamp is in seconds and Date needs milliseconds, so 90 becomes 90000; multiplying by
        // 1000L keeps the product in long arithmetic.
        long time = current.timestamp * 1000L;

        try {
            // The pattern puts the date and the time on two lines, with a literal h between hours
            // and minutes, in the French locale; if an exception is thrown, the view keeps its
            // previous text.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy\nà HH'h'mm", Locale.FRANCE);
            Date resultdate = new Date(time);
            holder.date.setText(sdf.format(resultdate));
        } catch (Exception e) {
        }

        holder.signal.setText(WifiUtils.getAverageRssiStringLevel(mContext, current.level));
        // A level above -60 gets g_5, above -75 up to and including -60 gets o_1, anything else p_2.
        if (current.level > -60) {
            holder.signal.setTextColor(ContextCompat.getColor(mContext, R.color.g_5));
        } else if (current.level > -75 && current.level <= -60) {
            holder.signal.setTextColor(ContextCompat.getColor(mContext, R.color.o_1));
        } else {
            holder.signal.setTextColor(ContextCompat.getColor(mContext, R.color.p_2));
        }
    }

    public void setList(List<RoomNetwork> list) {
        // Shows every entry, because max equals the list size.
        setList(list, list.size());
    }

    public void setList(List<RoomNetwork> list, int max) {
        // This sorts the caller's list itself, not a copy, in descending timestamp order.
        Collections.sort(list, (o1, o2) -> (int) o2.timestamp - (int) o1.timestamp);

        List<RoomNetwork> items = new ArrayList<>();
        // max must not exceed list.size(), or list.get throws IndexOutOfBoundsException; for
        // example, a list of 5 with max 2 keeps the two newest entries.
        for (int i = 0; i < max; i++) {
            items.add(list.get(i));
        }

        this.items = items;
        notifyDataSetChanged();
    }
}
