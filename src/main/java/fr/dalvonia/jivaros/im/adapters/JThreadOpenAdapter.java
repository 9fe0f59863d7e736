/*
 * Feeds a RecyclerView with at most three chat threads and binds each thread's last message text
 * and readable last-activity date into a JThreadOpenHolder row. The constructor copies the first
 * three threads into datas, which onBindViewHolder and getItemCount read. Tapping a row stores a
 * new JChatRoomState for the thread's entity ID in JIMContext.CurrentRoomStates and then opens
 * that thread's chat activity.
 */
package fr.dalvonia.jivaros.im.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberia.chatsdk.Utils.ChatSDKUiHelper;
import com.ralberia.chatsdk.dao.BThread;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.utils.JDateString;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.states.JChatRoomState;

import java.util.ArrayList;
import java.util.List;

public class JThreadOpenAdapter extends RecyclerView.Adapter<JThreadOpenHolder> {

    private static final String TAG = JThreadOpenAdapter.class.getSimpleName();

    private Activity context;

    /**
     * Public copy of at most three threads, separate from the caller's list, so the caller's later
     * additions and removals do not reach it.
     */
    public List<BThread> datas;

    /**
     * As in the closed-thread adapter, a null list leaves datas empty after the error is logged.
     * With five threads, only indexes 0 to 2 are kept.
     */
    public JThreadOpenAdapter(Activity context, List<BThread> datas) {
        try {

            this.context = context;
            this.datas = new ArrayList<>();
            for (int idx = 0; idx < datas.size() && this.datas.size() < 3; idx++) {
                this.datas.add(datas.get(idx));
            }

            if (JIMContext.DEBUG) {
                dumpForDebug();
            }
        }catch (Exception e){
            JLog.HandleError(e);
        }

    }

    @Override
    public JThreadOpenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.fragment_jchat_main_thread_open_row, parent, false);
        JThreadOpenHolder holder = new JThreadOpenHolder(v);

        return holder;
    }


    @Override
    public void onBindViewHolder(JThreadOpenHolder holder, int position) {
        try{
            if (datas == null){
                return;
            }

            final BThread thread = datas.get(position);
            // Storing the thread on the holder replaces whichever thread a recycled holder showed
            // before.
            holder.thread = thread;

            holder.roomLastMessage.setText(GetRoomLastMassage(thread));
            holder.roomLastMessageDate.setText(GetRoomLastActivityText(thread));

            // A new listener is set on each bind, so a recycled row opens the thread it currently
            // shows and not an earlier one.
            holder.rowLayout.setOnClickListener(view -> {
                if (thread == null){
                    return;
                }
                try {

                    // Any state already stored under this entity ID is overwritten before the chat
                    // activity starts.
                    JIMContext.CurrentRoomStates.put(thread.getEntityID(), new JChatRoomState(thread.getEntityID()));

                    ChatSDKUiHelper.getInstance().get(context).startChatActivityForID(thread.getId());
                } catch (Exception remoteException) {
                    JLog.HandleError(remoteException);
                }

            });


        }catch (Exception e){
            JLog.HandleError(e);
        }


    }


    @Override
    public int getItemCount() {
        try{
            return datas.size();

        }catch (Exception e){
            JLog.HandleError(e);
            return 0;
        }
    }

    private String GetRoomName(BThread room){
        try{
            if (room == null){
                return "";
            }

            return room.getName();
        }catch (Exception e){
            JLog.HandleError(e);
            return "";
        }

    }

    /**
     * Maps a null thread, a null message or a read error to an empty string, so the TextView is
     * never given null.
     */
    private String GetRoomLastMassage(BThread room){
        try{
            if (room == null){
                return "";
            }

            String mess =  room.getLastMessage();
            if (mess == null){
                return "";
            }

            return mess;

        }catch (Exception e){
            JLog.HandleError(e);
            return "";
        }

    }

    /**
     * Readable time of the last added message, or an empty string for a null thread or a
     * formatting error.
     */
    private String GetRoomLastActivityText(BThread room){

        try{
            if (room == null){
                return "";
            }

            return JDateString.getReadableDate(room.getLastMessageAdded());
        }catch (Exception e){
            JLog.HandleError(e);
            return "";
        }

    }

    /**
     * Works like the closed adapter's dump, but logs at verbose level and also includes each
     * thread's entity ID.
     */
    private void dumpForDebug() {

        if (datas == null || datas.size() == 0) {
            Log.v(TAG, "dumpForDebug: no datas");
            return;
        }

        Log.v(TAG, "dumpForDebug: start dump of " + datas.size() + " elements");

        for (int idx = 0; idx < datas.size(); idx++) {
            BThread item = datas.get(idx);

            String name = item.getName();
            String date = (item.getLastMessageAdded() == null) ? "" : item.getLastMessageAdded().toString();
            String lastMessage = item.getLastMessage();
            String id = item.getEntityID();

            Log.v(TAG, "dumpForDebug: idx : " + idx + " id " + id + "  name " + name + "  date  " + date + " lastMessage : " + lastMessage);

        }

        Log.v(TAG, "dumpForDebug: end dump of " + datas.size() + " elements");

    }

}
