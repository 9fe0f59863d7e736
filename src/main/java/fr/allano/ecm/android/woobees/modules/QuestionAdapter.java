/*
 * Adapts a list of Question items into QuestionCell rows, reusing recycled cells. addAll appends a
 * batch one item at a time.
 */
package fr.allano.ecm.android.woobees.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.woobees.entities.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Question> {

    Context mContext;

    public QuestionAdapter(Context context, List<Question> questions){
        // A null list becomes an empty one, so questions can be added later with addAll.
        super(context, 0, questions == null ? new ArrayList<>() : questions);
        mContext = context;
    }

    /**
     * Each item goes through add, so every insertion goes through the adapter's own add and its
     * change notification.
     */
    public void addAll(List<Question> questions) {
        for(Question q : questions) {
            add(q);
        }

        EcmLog.v(this.getClass(),"questions.size = "+questions.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionCell cell;
        if (convertView == null) {
            // New cells use the context stored in the constructor.
            cell = new QuestionCell(mContext);
        } else {
            cell = (QuestionCell) convertView;
        }
        Question question = getItem(position);
        cell.bind(question);
        return cell;
    }
}
