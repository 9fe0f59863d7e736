/*
 * Holds the views of one open-thread row (layout, name, last message and date), looked up once
 * when the holder is built, plus the thread that JThreadOpenAdapter last bound to it. The view
 * fields are package-private so the adapter in the same package can write to them directly. An
 * exception during lookup is logged and leaves the fields after it unset.
 */
package fr.dalvonia.jivaros.im.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberia.chatsdk.dao.BThread;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.utils.JLog;

public class JThreadOpenHolder extends RecyclerView.ViewHolder {

    RelativeLayout rowLayout;
    TextView roomName;
    TextView roomLastMessage;
    TextView roomLastMessageDate;

    public BThread thread;

    JThreadOpenHolder(View v) {
        super(v);
        try {
            rowLayout = v.findViewById(R.id.jiv_im_conversation_threads_open_row);
            roomName = v.findViewById(R.id.jiv_im_conversation_thread_name);
            roomLastMessage = v.findViewById(R.id.jiv_im_conversation_thread_last_message);
            roomLastMessageDate = v.findViewById(R.id.jiv_im_conversation_thread_activity_date);

        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }
}
