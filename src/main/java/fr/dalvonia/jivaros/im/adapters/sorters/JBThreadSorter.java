/*
 * Orders chat threads by the time their last message was added: newest first by default, oldest
 * first with ORDER_TYPE_ASC, and descending for any other order value.
 */
package fr.dalvonia.jivaros.im.adapters.sorters;

import com.ralberia.chatsdk.dao.BThread;

import java.util.Comparator;
import java.util.Date;

public class JBThreadSorter implements Comparator<BThread> {
    public static final int ORDER_TYPE_ASC = 0;
    public static final int ORDER_TYPE_DESC = 1;

    private int order = ORDER_TYPE_DESC;

    public JBThreadSorter() {
    }

    public JBThreadSorter(int order) {
        this.order = order;
    }


    @Override
    public int compare(BThread o1, BThread o2) {

        Date d1;
        // A thread with no last message time is given the current time, so it sorts as the newest;
        // in the default order it comes before a thread whose last message was added yesterday.
        if (o1.lastMessageAdded() == null) {
            d1 = new Date();
        } else {
            d1 = o1.lastMessageAdded();
        }

        Date d2;
        if (o2.lastMessageAdded() == null) {
            d2 = new Date();
        } else {
            d2 = o2.lastMessageAdded();
        }

        if (order == ORDER_TYPE_ASC) {
            return d1.compareTo(d2);
        }
        return d2.compareTo(d1);
    }


}
