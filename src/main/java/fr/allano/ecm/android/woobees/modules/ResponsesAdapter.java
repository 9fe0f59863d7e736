/*
 * Adapter for a question's answers that draws each one as a ResponseCell; it passes resource id 0
 * because getView builds its own rows.
 */
package fr.allano.ecm.android.woobees.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.ecm.android.woobees.entities.Answer;

import java.util.List;

public class ResponsesAdapter extends ArrayAdapter<Answer> {
    public ResponsesAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Adds the answers one by one, in order, after whatever the adapter already holds.
     */
    public void addAllAnswers(List<Answer> answers) {
        for (Answer answer : answers) {
            add(answer);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views are cast to ResponseCell, which holds because this adapter creates no
        // other row type.
        ResponseCell question = (convertView == null) ? new ResponseCell(getContext()) : (ResponseCell) convertView;
        question.bind(getItem(position));
        return question;
    }
}
