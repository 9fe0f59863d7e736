/*
 * Orders chat messages by their date, newest first unless built with ORDER_TYPE_ASC; any order
 * value other than ORDER_TYPE_ASC sorts descending, and the no-argument constructor keeps that
 * descending default.
 */
package fr.dalvonia.jivaros.im.adapters.sorters;

import com.ralberia.chatsdk.dao.BMessage;

import java.util.Comparator;

public class JBMessageSorter implements Comparator<BMessage> {
    public static final int ORDER_TYPE_ASC = 0;
    public static final int ORDER_TYPE_DESC = 1;

    private int order = ORDER_TYPE_DESC;

    public JBMessageSorter() {
    }

    public JBMessageSorter(int order) {
        this.order = order;
    }


    @Override
    public int compare(BMessage o1, BMessage o2) {
        if (order == ORDER_TYPE_ASC) {
            return o1.getDate().compareTo(o2.getDate());
        }

        return o2.getDate().compareTo(o1.getDate());
    }


}
