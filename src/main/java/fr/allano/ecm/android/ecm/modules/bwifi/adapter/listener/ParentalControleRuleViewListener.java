/*
 * Adds five rule actions (validate, cancel, update, delete, copy) to item clicks; every callback
 * receives the row's ViewHolder and its adapter position, so an implementation finds the rule from
 * the position.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ParentalControleRuleViewListener extends RecyclerViewListener {
    void onValidateRule(RecyclerView.ViewHolder context, int pos);
    void onCancelRule(RecyclerView.ViewHolder context, int pos);
    void onUpdateRule(RecyclerView.ViewHolder context, int pos);
    void onDeleteRule(RecyclerView.ViewHolder context, int pos);
    void onCopyRule(RecyclerView.ViewHolder context, int pos);
}
