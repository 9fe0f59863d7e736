/*
 * Orders the chat SDK's thread list items by their last message date: newest first by default,
 * oldest first with ORDER_TYPE_ASC, and descending for any other order value.
 */
package fr.dalvonia.jivaros.im.adapters.sorters;

import com.ralberia.chatsdk.adapter.AbstractThreadsListAdapter;

import java.util.Comparator;
import java.util.Date;

public class JThreadItemSorter implements Comparator<AbstractThreadsListAdapter.ThreadListItem> {
    public static final int ORDER_TYPE_ASC = 0;
    public static final int ORDER_TYPE_DESC = 1;

    private int order = ORDER_TYPE_DESC;

    public JThreadItemSorter() {
    }

    public JThreadItemSorter(int order) {
        this.order = order;
    }


    @Override
    public int compare(AbstractThreadsListAdapter.ThreadListItem o1, AbstractThreadsListAdapter.ThreadListItem o2) {

        Date d1;
        // A missing date becomes the time of this call, so undated items sort as newest. Two
        // undated items get separate new Date() calls, so they compare equal or differ by the few
        // milliseconds between those calls.
        if (o1.getLastMessageDate() == null) {
            d1 = new Date();
        } else {
            d1 = o1.getLastMessageDate();
        }

        Date d2;
        if (o2.getLastMessageDate() == null) {
            d2 = new Date();
        } else {
            d2 = o2.getLastMessageDate();
        }

        if (order == ORDER_TYPE_ASC) {
            return d1.compareTo(d2);
        }
        return d2.compareTo(d1);
    }


}
