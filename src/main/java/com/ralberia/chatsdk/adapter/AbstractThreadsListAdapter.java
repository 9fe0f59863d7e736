package com.ralberia.chatsdk.adapter;

import com.ralberia.chatsdk.dao.BThread;

import java.text.DateFormat;
import java.util.Date;

/** The lists of threads; ThreadListItem is one row's data. */
public abstract class AbstractThreadsListAdapter {

    public static class ThreadListItem {
        public long id;
        public String entityId;
        public String name;
        public String lastMessage;
        /** The date of the last message, as text ("" when there is none). */
        public String lastMessageDate;
        private Date date;

        public static ThreadListItem fromBThread(BThread thread) {
            ThreadListItem item = new ThreadListItem();
            item.id = thread.getId() == null ? 0 : thread.getId();
            item.entityId = thread.getEntityID();
            item.name = thread.getName();
            item.lastMessage = thread.getLastMessage();
            item.date = thread.getLastMessageAdded();
            item.lastMessageDate = item.date == null ? "" : DateFormat.getDateTimeInstance().format(item.date);
            return item;
        }

        public Date getLastMessageDate() {
            return date;
        }
    }
}
