/*
 * Lists tested rooms, each with its name, a test count and a nested list of that room's
 * measurements shown through the holder's own adapter. When a room has more than two tests, a
 * toggle lets the user expand to all tests or collapse to the two newest, driven by the room's
 * moreTest flag. The HistoryViewListener given to each holder reports the taps. setList swaps the
 * whole list and redraws.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder.HistoryHolder;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.HistoryViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.TestRoomNetwork;

import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryHolder> {
    private final Context mContext;
    private final HistoryViewListener mListener;

    private List<TestRoomNetwork> items;

    public HistoryRecyclerAdapter(Context context, HistoryViewListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        return 0;
    }

    public TestRoomNetwork getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.optimization_history_item, parent, false);
        return new HistoryHolder(view, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        if (position < 0) return;
        TestRoomNetwork current = items.get(position);
        holder.historyRoom.setText(current.name);
        // The plural string is used only above one test, so 0 and 1 both take the singular form.
        int res = current.count() > 1 ? R.string.history_number_tests : R.string.history_number_test;
        holder.historyTestRoom.setText(String.format(mContext.getResources().getString(res), current.count()));
        // With three or more tests the expand toggle is shown; with two or fewer, every test is
        // listed and the toggle is hidden.
        if (current.count() > 2) {
            holder.more.setVisibility(View.VISIBLE);

            // moreTest is a nullable Boolean, and null counts as collapsed.
            if (current.moreTest != null && current.moreTest) {
                holder.adapter.setList(current.list);
                holder.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.expand_less, 0);
                holder.more.setText(R.string.history_less);
            } else {
                // The collapsed view passes max 2 to the nested adapter, which sorts newest first,
                // so the two most recent tests are shown.
                holder.adapter.setList(current.list, 2);
                holder.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.expand_more, 0);
                holder.more.setText(R.string.history_more);
            }
        } else {
            holder.adapter.setList(current.list);
            holder.more.setVisibility(View.GONE);
        }
    }

    public void setList(List<TestRoomNetwork> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
