/*
 * Adds an answer callback carrying the row's holder, its position and the chosen Boolean answer.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OptimizationQuestionViewListener extends RecyclerViewListener {
    void onResponse(RecyclerView.ViewHolder context, int pos, Boolean reponse);
}
