/*
 * Base screen for editing parental control time rules held in ruleAdapter, which subclasses must
 * create. It handles the per-row actions add, update, copy, cancel, delete and validate, keeping
 * each rule's edit state on the rule itself. Deleting and validating both go through
 * setSchedulerRule, which picks the action code and dates and passes them to the subclass's
 * abstract setSchedulerRule to apply.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.ParentalControleRuleViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.ParentalControlRuleRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlRule;

public abstract class ParentalControlAbstractActivity extends BaseActivity
        implements ParentalControleRuleViewListener {

    protected ParentalControlRuleRecyclerAdapter    ruleAdapter;


    /**
     * When the adapter's getValidatesRule reports true, an information dialog is shown and no rule
     * is added; otherwise a blank rule is appended already in edit mode.
     */
    protected void addRule() {
        if (ruleAdapter.getValidatesRule()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.parental_control_rule_valid_title);
            alert.setMessage(R.string.parental_control_rule_valid_desc);
            alert.setPositiveButton(R.string.ok, (dialog, id) -> {
                dialog.dismiss();
            });
            alert.create().show();
        }
        else {
            ParentalControlRule rule = new ParentalControlRule();
            rule.isEdit = true;
            ruleAdapter.addItem(rule);
        }
    }

    // region rule listener
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Copies of the current start and end are kept in oldStart and oldEnd before editing, so
     * cancel can restore them and the scheduler can be sent the dates the rule had before.
     */
    @Override
    public void onUpdateRule(RecyclerView.ViewHolder holder, int position) {
        ParentalControlRule rule = ruleAdapter.getItem(position);
        rule.isEdit = true;
        rule.isUpdated = true;
        rule.oldStart = rule.copyDate(rule.start);
        rule.oldEnd = rule.copyDate(rule.end);
        ruleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCopyRule(RecyclerView.ViewHolder holder, int position) {
        ParentalControlRule rule = ruleAdapter.getItem(position);

        ruleAdapter.copyItem(rule);
    }

    /**
     * An edited existing rule is put back to its saved dates and leaves edit mode; a rule that was
     * never saved, with isUpdated false, is simply removed from the list.
     */
    @Override
    public void onCancelRule(RecyclerView.ViewHolder holder, int position) {
        ParentalControlRule rule = ruleAdapter.getItem(position);
        if (rule.isUpdated) {
            rule.isEdit = false;
            rule.isUpdated = false;
            rule.start = rule.oldStart;
            rule.end = rule.oldEnd;
            ruleAdapter.notifyDataSetChanged();
        }
        else
            ruleAdapter.removeItem(rule);
    }

    /**
     * Deletion needs confirmation, then sends action 0 for the rule.
     */
    @Override
    public void onDeleteRule(RecyclerView.ViewHolder holder, int position) {
        ParentalControlRule rule = ruleAdapter.getItem(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.parental_control_delete_rule_title);
        builder.setMessage(R.string.parental_control_delete_rule_desc);
        builder.setPositiveButton(R.string.parental_control_delete_rule_valid,
                (dialogInterface, i) -> {
                    setSchedulerRule(0, rule);
                    dialogInterface.dismiss();
                });
        builder.setNegativeButton(R.string.parental_control_delete_rule_cancel,
                (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }

    /**
     * Validating sends action 1, or action 0 with the saved dates when the rule was being updated.
     */
    @Override
    public void onValidateRule(RecyclerView.ViewHolder holder, int position) {
        ParentalControlRule rule = ruleAdapter.getItem(position);
        setSchedulerRule(1, rule);
    }

    /**
     * For an updated rule the call always uses action 0 with oldStart and oldEnd, whatever action
     * was passed; otherwise the given action is sent with the current start and end.
     */
    protected void setSchedulerRule(int action, ParentalControlRule rule) {
        if (rule.isUpdated)
            setSchedulerRule(0, rule, rule.oldStart.getFullDate(),  rule.oldEnd.getFullDate());
        else
            setSchedulerRule(action, rule, rule.start.getFullDate(),  rule.end.getFullDate());
    }
    // endregion

    protected abstract void setSchedulerRule(int action, ParentalControlRule rule, String start, String end);
}
