/*
 * Binds a list of parental control rules to recycler rows, one row per rule, inflating each row
 * from a layout and handing it the shared listener through the holder. Each bound row edits its
 * rule object in place: the two time buttons open time pickers that rewrite the rule's start and
 * end times, and the day spinner writes the chosen day label into both. Callers fill the list with
 * setList or addItem, and each add, remove, copy or setList refreshes the whole list with
 * notifyDataSetChanged. isWifiControl only picks the row title and takes effect on the next bind.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder.ParentalControlRuleHolder;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.ParentalControleRuleViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParentalControlRuleRecyclerAdapter extends RecyclerView.Adapter<ParentalControlRuleHolder> {

    private final Context mContext;
    private final ParentalControleRuleViewListener mListener;
    /**
     * Null until setList or addItem runs. setList keeps the caller's list reference, so the
     * adapter and the caller work on the same list.
     */
    private List<ParentalControlRule> items;
    /**
     * Chooses which title string every row shows; it is set through isWifiControl.
     */
    private Boolean mIsWifiControl = false;


    public ParentalControlRuleRecyclerAdapter(Context context, ParentalControleRuleViewListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been given, so nothing is bound before setList or
        // addItem.
        return items != null ? items.size() : 0;
    }

    public ParentalControlRule getItem(int position) {
        return items.get(position);
    }

    @Override
    public ParentalControlRuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.parental_control_rule_list_item, parent, false);

        return new ParentalControlRuleHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(ParentalControlRuleHolder viewHolder, int position) {

        if (position < 0) {
            return;
        }
        // The rule object is captured by the listeners below, so picker and spinner changes write
        // straight into the list's element.
        final ParentalControlRule data = items.get(position);

        /**
         * Show the action zone if the item is in edit mode
         */
        if (data.isEdit) {
            // Rows in edit mode show the new-rule action zone and let the user change times and
            // day. Other rows show the update zone and lock those inputs.
            viewHolder.newAction.setVisibility(View.VISIBLE);
            viewHolder.updateAction.setVisibility(View.GONE);

            viewHolder.startTimePicker.setEnabled(true);
            viewHolder.endTimePicker.setEnabled(true);
            viewHolder.daySpinner.setEnabled(true);
        } else {
            viewHolder.newAction.setVisibility(View.GONE);
            viewHolder.updateAction.setVisibility(View.VISIBLE);

            viewHolder.startTimePicker.setEnabled(false);
            viewHolder.endTimePicker.setEnabled(false);
            viewHolder.daySpinner.setEnabled(false);
        }

        /**
         * Set title according to choosen tab
         */
        if(mIsWifiControl) {
            viewHolder.title.setText(R.string.parental_control_wifi_access);
        } else {
            viewHolder.title.setText(R.string.parental_control_access);
        }

        /**
         * Set up start time picker
         */
        viewHolder.startTimePicker.setText(data.start.getTime());
        viewHolder.startTimePicker.setOnClickListener(view -> {
            // The dialog always opens at 0:00 in 12-hour display, but hourOfDay still arrives in 0
            // to 23. The time is stored as hourOfDay, a colon and minute, so 14 and 30 give
            // "14:30".
            new TimePickerDialog(mContext, (timePicker, hourOfDay, minute) -> {
                data.start.setTime(hourOfDay + ":" + minute);
                viewHolder.startTimePicker.setText(data.start.getTime());
            }, 0, 0, false).show();
        });

        /**
         * Set up end time picker
         */
        viewHolder.endTimePicker.setText(data.end.getTime());
        viewHolder.endTimePicker.setOnClickListener(view -> {
            (new TimePickerDialog(mContext, (timePicker, hourOfDay, minute) -> {
                data.end.setTime(hourOfDay + ":" + minute);
                viewHolder.endTimePicker.setText(data.end.getTime());
            }, 0, 0, false)).show();
        });

        /**
         * Set spinner position to actual value
         */
        String[] dayArray = mContext.getResources().getStringArray(R.array.parental_control_rule_day_id_arrays);
        // Looks up the rule's start day among the spinner's day labels; a day that is not found
        // selects the first entry.
        int daySpinnerPos = getDaySelectedId(dayArray, data.start.day);
        viewHolder.daySpinner.setSelection(daySpinnerPos);

        /**
         * Set spinner listener
         */
        viewHolder.daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item id is cast to an int and used as an index into the same day
                // array. The same label goes to both start and end, so after a pick they carry one
                // day.
                data.start.setDay(getDaySelectedLabel((int)viewHolder.daySpinner.getSelectedItemId()));
                data.end.setDay(getDaySelectedLabel((int)viewHolder.daySpinner.getSelectedItemId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Maps a spinner index back to its day label by re-reading the array; an index outside the
     * array throws.
     */
    private String getDaySelectedLabel(int id) {
        String[] dayArray = mContext.getResources().getStringArray(R.array.parental_control_rule_day_id_arrays);
        return dayArray[id];
    }

    /**
     * Linear search that returns the first index whose label equals day, or 0 when none does,
     * including for an empty array. A null day never matches, so it also gives 0.
     */
    private int getDaySelectedId(String[] strings, String day) {
        int count = 0;
        int size = strings.length;
        while(count < size) {
            if (strings[count].equals(day)) {
                return count;
            }
            ++count;
        }
        return 0;
    }

    /**
     * Creates the backing list on first use, so adding works before any setList; returns the
     * result of List.add.
     */
    public Boolean addItem(ParentalControlRule parentalControlRule) {
        if (items == null) {
            items = new ArrayList<>();
        }
        Boolean status = items.add(parentalControlRule);
        notifyDataSetChanged();
        return status;
    }

    /**
     * Returns false without a refresh when no list exists yet. Otherwise it removes the first
     * equal rule and refreshes even if nothing matched.
     */
    public Boolean removeItem(ParentalControlRule parentalControlRule) {
        Boolean status = false;
        if (items != null) {
            status = items.remove(parentalControlRule);
            notifyDataSetChanged();
        }
        return status;
    }

    public Boolean copyItem(ParentalControlRule parentalControlRule) {
        Boolean status = false;
        if (items != null) {
            // Appends a new rule built from the source's id, enable flag, start and end, with true
            // as the last argument, at the end of the list.
            status = items.add(new ParentalControlRule(parentalControlRule.id, parentalControlRule.enable, parentalControlRule.start, parentalControlRule.end, true));
            notifyDataSetChanged();
        }
        return status;
    }

    public void isWifiControl(Boolean isWifiControl) {
        mIsWifiControl = isWifiControl;
    }

    public void setList(List<ParentalControlRule> rules) {
        this.items = rules;
        this.notifyDataSetChanged();
    }

    /**
     * True when at least one rule is in edit mode; false for an empty or absent list.
     */
    public Boolean getValidatesRule() {
        if (items != null) {
            Iterator<ParentalControlRule> it = items.iterator();
            while (it.hasNext()) {
                if (it.next().isEdit) {
                    return true;
                }
            }
        }

        return false;
    }

}
