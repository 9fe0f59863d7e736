/*
 * Holds a growing list of yes/no questions for a room, each shown as a row with the question text
 * and a yes/no radio group. Questions are appended one at a time with addItem, and
 * removeItemsByIndex cuts the list back from an index and also clears the removed questions'
 * answers. Each row's checked state comes from the question's enabledAnswer.
 * OptimizationQuestionHolder reports the chosen answer back through the listener.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder.OptimizationQuestionHolder;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.OptimizationQuestionViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomQuestions;

import java.util.ArrayList;
import java.util.List;

public class OptimizationQuestionRecyclerAdapter extends RecyclerView.Adapter<OptimizationQuestionHolder> {
    private final OptimizationQuestionViewListener mListener;

    private List<RoomQuestions.Question> items;

    public OptimizationQuestionRecyclerAdapter(Context context, OptimizationQuestionViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        return 0;
    }

    /**
     * Matches by equals and returns the first matching index; 0 is returned both for the first
     * item and when nothing matches or the list is null.
     */
    public int getItemPosition(RoomQuestions.Question item) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(item)) {
                    return i;
                }
            }
        }

        return 0;
    }

    public RoomQuestions.Question getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public OptimizationQuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.optimization_question_item, parent, false);
        return new OptimizationQuestionHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(OptimizationQuestionHolder holder, int position) {
        if (position < 0) return;
        RoomQuestions.Question current = items.get(position);
        holder.question.setText(current.question);

        // enabledAnswer has three states: null clears both buttons, true checks yes, and false
        // checks no.
        if (current.enabledAnswer == null) {
            holder.reponseGroup.clearCheck();
        } else {
            holder.reponseNo.setChecked(!current.enabledAnswer);
            holder.reponseYes.setChecked(current.enabledAnswer);
            holder.reponseNo.forceLayout();
            holder.reponseYes.forceLayout();
        }
    }

    /**
     * Returns the adapter's own list, which is null until addItem is first called; changes made by
     * the caller alter what is shown.
     */
    public List<RoomQuestions.Question> getList() {
        return items;
    }

    /**
     * Creates the list on first use, appends the question and redraws, then returns the same
     * question.
     */
    public RoomQuestions.Question addItem(RoomQuestions.Question question) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(question);
        notifyDataSetChanged();
        return question;
    }

    /**
     * Removes every question from index to the end, walking backwards so the remaining indices
     * stay valid; with 5 items and index 2, positions 4, 3 and 2 are removed and 0 and 1 stay. An
     * index at or past the size does nothing.
     */
    public void removeItemsByIndex(int index) {
        if (items != null && items.size() > index) {
            for (int i = items.size() - 1; i >= index; i--) {
                RoomQuestions.Question current = items.get(i);
                // The answer and advice are reset on the question object itself, so if that
                // question is added again later it shows as unanswered.
                current.enabledAnswer = null;
                current.enabledAdvice = null;
                notifyItemChanged(i);
                items.remove(i);
            }
            notifyDataSetChanged();
        }
    }
}
