package fr.allano.ecm.android.assistance.modules.questions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Diag question the adapter.
 */
public class QuestionAdapter extends ArrayAdapter<String> {

    Context mContext;

    /**
     * Constructor.
     *
     * @param context Activity
     * @param text    List<String>
     */
    public QuestionAdapter(Context context, List<String> text) {
        // Resource id 0 is never used because getView below builds every row itself.
        super(context, 0, text);
        this.mContext = context;
    }

    /**
     * Builds the cell, with rounded top for the first item and rounded bottom for the last one.
     *
     * @param position    integer
     * @param convertView View
     * @param parent      ViewGroup
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionCell cell;
        // The cast holds because this adapter only ever returns QuestionCell rows, so every
        // recycled view is one.
        if (convertView == null) {
            cell = new QuestionCell(mContext);
        } else {
            cell = (QuestionCell) convertView;
        }
        // Position 0 is checked first, so a one-item list gets only the rounded top and never the
        // rounded bottom.
        if (position == 0) {
            cell.bind(getItem(position), QuestionCell.AssistanceCellType.HEADER);
        } else if (position == getCount() - 1) {
            cell.bind(getItem(position), QuestionCell.AssistanceCellType.FOOTER);
        } else {
            cell.bind(getItem(position), QuestionCell.AssistanceCellType.NONE);
        }
        return cell;
    }
}
