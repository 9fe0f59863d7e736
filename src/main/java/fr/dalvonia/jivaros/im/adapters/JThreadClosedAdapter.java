/*
 * Shows up to ten chat threads as rows of a plain list; each row gives the thread name and a
 * readable last-activity date, and tapping it opens that thread's chat screen. The constructor
 * copies the first ten threads into the adapter's own list, and getCount, getItem and getView all
 * read that copy. The static ComputeListviewHeight sets a ListView's height to the full height of
 * its rows, so every row fits inside the list's own bounds.
 */
package fr.dalvonia.jivaros.im.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberia.chatsdk.Utils.ChatSDKUiHelper;
import com.ralberia.chatsdk.dao.BThread;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.utils.JDateString;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class JThreadClosedAdapter extends BaseAdapter {
    private static final String TAG = JThreadClosedAdapter.class.getSimpleName();
    /**
     * Activity handed to the chat UI helper when a row is tapped; row views are inflated from the
     * parent's context instead.
     */
    private Activity context;
    /**
     * The adapter's own copy of at most ten threads, in the order of the list given to the
     * constructor, so adding or removing threads in the caller's list later does not change the
     * rows.
     */
    private List<BThread> datas;

    /**
     * A null list makes datas.size() throw after this.datas is already an empty list, so the error
     * is logged and the adapter shows no rows. With 25 threads, indexes 0 to 9 are copied and the
     * loop stops once the copy holds ten.
     */
    public JThreadClosedAdapter(Activity context, List<BThread> datas) {
        try {

            this.context = context;
            this.datas = new ArrayList<>();
            // Keep a copy of at most 10 threads
            for (int idx = 0; idx < datas.size() && this.datas.size() < 10; idx++) {
                this.datas.add(datas.get(idx));
            }

            // Logs the kept threads right after the copy, and only when JIMContext.DEBUG is set.
            if (JIMContext.DEBUG) {
                dumpForDebug();
            }
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }

    /**
     * Builds each row fresh through the adapter, measures it with unspecified size constraints,
     * and adds up the heights plus one divider between each pair of rows. For example, three rows
     * of 40 px with 2 px dividers give 120 + 2 * 2 = 124 px. A ListView without an adapter is left
     * unchanged.
     */
    public static void ComputeListviewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;

        int totalHeight = 0;
        for (int idx = 0; idx < adapter.getCount(); idx++) {
            View listItem = adapter.getView(idx, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps an empty adapter from subtracting one divider, so no rows gives a height
        // of 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * A null thread, or an exception while reading it, gives an empty name.
     */
    private String GetRoomName(BThread room) {
        try {
            if (room == null)
                return "";

            return room.getName();
        } catch (Exception e) {
            JLog.HandleError(e);
            return "";
        }
    }

    private String GetRoomLastMassage(BThread room) {
        try {
            if (room == null)
                return "";

            return "";
        } catch (Exception e) {
            JLog.HandleError(e);
            return "";
        }
    }
    /**
     * Formats the time the thread's last message was added through JDateString; a null thread or a
     * formatting error gives an empty string.
     */
    private String GetRoomLastActivityText(BThread room) {

        try {
            if (room == null){
                return "";
            }

            return JDateString.getReadableDate(room.getLastMessageAdded());
        } catch (Exception e) {
            JLog.HandleError(e);
            return "";
        }
    }


    @Override
    public int getCount() {
        try {
            return datas.size();

        } catch (Exception e) {
            JLog.HandleError(e);
            return 0;
        }
    }


    @Override
    public Object getItem(int position) {
        if (datas == null)
            return null;

        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A new row view is inflated on every call and convertView is not used.
            View v = inflater.inflate(R.layout.fragment_jchat_main_thread_archived_row, parent, false);

            RelativeLayout rowLayout = v.findViewById(R.id.jiv_im_conversation_threads_archived_row);
            TextView roomName = v.findViewById(R.id.jiv_im_conversation_thread_name);
            TextView roomLastMessage = v.findViewById(R.id.jiv_im_conversation_thread_last_message);
            TextView roomLastMessageDate = v.findViewById(R.id.jiv_im_conversation_thread_activity_date);

            final BThread room = datas.get(position);

            roomName.setText(GetRoomName(room));
            roomLastMessage.setText(GetRoomLastMassage(room));
            roomLastMessageDate.setText(GetRoomLastActivityText(room));


            // The listener captures this row's thread and opens the chat activity for the thread's
            // ID through the chat UI helper bound to the adapter's Activity. Any failure is logged
            // inside the listener.
            rowLayout.setOnClickListener(view -> {
                if (room == null)
                    return;

                try {
                    ChatSDKUiHelper.getInstance().get(context).startChatActivityForID(room.getId());
                } catch (Exception remoteException) {
                    JLog.HandleError(remoteException);
                }

            });

            return v;
        } catch (Exception e) {
            JLog.HandleError(e);
            return null;
        }
    }

    /**
     * Writes one debug line per kept thread with its name, its last-message time (empty when
     * unset) and its last message text, between start and end lines that give the count.
     */
    private void dumpForDebug() {

        if (datas == null || datas.size() == 0) {
            Log.d(TAG, "dumpForDebug: no datas");
            return;
        }

        Log.d(TAG, "dumpForDebug: start dump of " + datas.size() + " elements");

        for (int idx = 0; idx < datas.size(); idx++) {
            BThread item = datas.get(idx);

            String name = item.getName();
            String date = (item.getLastMessageAdded() == null) ? "" : item.getLastMessageAdded().toString();
            String lastMessage = item.getLastMessage();

            Log.d(TAG, "dumpForDebug: idx : " + idx + " item : " + name + " lastMessageAdded : " + date + " lastMessage : " + lastMessage);
        }

        Log.d(TAG, "dumpForDebug: end dump of " + datas.size() + " elements");

    }



}
