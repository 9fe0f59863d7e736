/*
 * Holds either a chat thread row or an "Open"/"Archived" section header for a RecyclerView thread
 * list, depending on which of the three constructors built it. The view-only constructor binds the
 * three text views, the thread constructor wraps a BThread and its list item, and the separator
 * constructor sets only header and empty-section flags. Accessors return 0, null, -1 or empty text
 * when no thread is attached, so header cells can be queried like thread cells.
 */
package fr.dalvonia.jivaros.im.ui.elements;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberia.chatsdk.adapter.AbstractThreadsListAdapter;
import com.ralberia.chatsdk.dao.BThread;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.Date;

/*
Represents cells used in the thread list: either a thread or a section header such as "Open" or "Archived"
 */
public class JThreadListCell extends RecyclerView.ViewHolder {
    public TextView roomName = null, roomLastMessage = null, roomLastMessageDate = null;
    public boolean isOpenSeparator = false, isArchiveSeparator = false;
    private BThread thread;

    private AbstractThreadsListAdapter.ThreadListItem item;

    public boolean isEmptyOpen, isEmptyArchived;

    /**
     * Only the separator constructor sets either flag, so cells made by the other two constructors
     * are never headers.
     */
    public boolean isSectionHeader(){
        return isOpenSeparator || isArchiveSeparator;
    }

    public long getId(){
        if (thread == null) {
            return 0;
        }
        return thread.getId();
    }

    public String getName(){
        if (thread == null){
            return null;
        }
        return thread.getName();
    }

    public String getEntityId(){
        if(thread == null){
            return null;
        }
        return thread.getEntityID();
    }

    /**
     * Returns -1 for header or view-only cells; otherwise unboxes the thread's type.
     */
    public int GetThreadType(){
        if(thread == null){
            return -1;
        }
        return thread.getType().intValue();
    }

    /**
     * Returns the item's last-message date string, not the message text; item is set only by the
     * thread constructor, so other cells give "".
     */
    public String getLastMessage(){
        String s = "";
        if (item != null) {
            s = item.lastMessageDate;
        }
        return s;
    }

    public String getLastActivityText() {
        String text = "";
        try {
            if (thread == null) {
                return text;
            }
            Date startDate = new Date();
            long endTime = startDate.getTime();
            Date dateLastMessageAdded = thread.getLastMessageAdded();
            // With no last-message date the start time is taken as now, so the relative span is
            // computed from zero elapsed time.
            long startTime = dateLastMessageAdded != null ? dateLastMessageAdded.getTime() : endTime;
            text = DateUtils.getRelativeTimeSpanString(startTime).toString();
        } catch (Exception e) {
            JLog.HandleError(e);
        }
        return text;
    }

    /**
     * Does not look up the text views, so roomName, roomLastMessage and roomLastMessageDate stay
     * null for cells built this way.
     */
    public JThreadListCell(View v, BThread t){
        super(v);
        thread = t;
        item  = AbstractThreadsListAdapter.ThreadListItem.fromBThread(t);
    }

    public JThreadListCell(View v) {
        super(v);
        roomName = v.findViewById(R.id.jiv_im_conversation_thread_name);
        roomLastMessage = v.findViewById(R.id.jiv_im_conversation_thread_last_message);
        roomLastMessageDate = v.findViewById(R.id.jiv_im_conversation_thread_activity_date);
    }

    public JThreadListCell(View v, boolean isOpenSeparator, boolean isClosedSeparator, boolean isEmptyOpen, boolean isEmptyArchived){
        super(v);
        this.isOpenSeparator = isOpenSeparator;
        this.isArchiveSeparator = isClosedSeparator;
        this.isEmptyOpen = isEmptyOpen;
        this.isEmptyArchived = isEmptyArchived;
        // Leaving thread null makes every thread accessor return its fallback value for header
        // cells.
        thread = null;
    }

}
