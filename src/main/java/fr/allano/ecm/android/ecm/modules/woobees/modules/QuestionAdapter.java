/*
 * ArrayAdapter of questions drawn by QuestionCell rows. addAll appends items one by one and logs
 * how many were added; getView reuses a recycled cell when one is given.
 */
package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Question> {

    // Données membres
    Context mContext;

    public QuestionAdapter(Context context, List<Question> objects) {
        super(context, 0, (objects == null ? new ArrayList<Question>() : objects));
        mContext = context;
    }

    /**
     * Each add goes through ArrayAdapter.add, which by default notifies observers once per item.
     */
    public void addAll(List<Question> objects) {
        for (Question question : objects) {
            this.add(question);
        }
        int taille = objects.size();
        EcmLog.v(QuestionAdapter.class, "questions.size = " + taille);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionCell cell;

        if (convertView == null) {
            // New cells use the context kept from the constructor rather than the parent's.
            cell = new QuestionCell(mContext);
        } else {
            cell = (QuestionCell) convertView;
        }

        cell.bind(this.getItem(position));
        return cell;
    }
}
