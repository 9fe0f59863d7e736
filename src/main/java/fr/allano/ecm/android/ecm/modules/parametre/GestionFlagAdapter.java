/*
 * Shows the feature flags in a RecyclerView and lets the user give each one a debug override,
 * through a switch for boolean flags or a text field for the others. The list is read as JSON from
 * shared preferences. When that yields no list, it is rebuilt from the flags held by Wording and
 * saved back. Every edit sets the flag's debug value and changed marker, saves the whole list as
 * JSON again and redraws every row. synchOriginalFlags reloads the original flags and deletes the
 * saved copy.
 */
package fr.allano.ecm.android.ecm.modules.parametre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.entities.RessourcesWording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GestionFlagAdapter extends RecyclerView.Adapter<GestionFlagAdapter.ViewHolder> {

    /**
     * Used for resource lookups when colouring rows; the preference store itself is reached
     * through the application context.
     */
    private Context context;
    private List<RessourcesWording> listOfFlags;
    /**
     * Set to true while a row is being bound, so the switch listener can ignore check changes that
     * come from setChecked rather than from the user.
     */
    private boolean onBind;

    public GestionFlagAdapter(Context context) {
        this.context = context;
        String val = (String) SharedPreferencesManager.getValue(EcmApplication.getContext(),SharedPreferencesManager.SharedPrefKey.S_ListFlags, "");
        Type type = new TypeToken<List<RessourcesWording>>() {}.getType();
        // Gson returns null when the stored value is absent or holds no JSON; that case is handled
        // just below.
        listOfFlags = new Gson().fromJson(val, type);
        // With nothing saved, the list starts from the original flags and is stored at once, so
        // later edits always overwrite an existing JSON entry.
        if(listOfFlags == null) {
            getOriginalFlags();
            SharedPreferencesManager.setValue(EcmApplication.getContext(),SharedPreferencesManager.SharedPrefKey.S_ListFlags, new Gson().toJson(listOfFlags));
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, in which case no rows are shown.
        return listOfFlags == null? 0 : listOfFlags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
         public TextView tv_title;
         public TextView tv_description;
         public Switch switch_flag;
         public EditText text_flag;
         public RelativeLayout layout_cell;

        public ViewHolder(View v, Context context) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_content_tite_flag);
            tv_description = (TextView) v.findViewById(R.id.tv_content_description_flag);
            switch_flag = (Switch) v.findViewById(R.id.switch_cell_flag);
            text_flag = (EditText) v.findViewById(R.id.text_cell_flag);
            layout_cell = (RelativeLayout) v.findViewById(R.id.layout_cell_flag);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gestion_flag_cell, parent, false);
        return new ViewHolder(v, context);
    }

    /**
     * Refills the list in place when it exists, so the adapter keeps the same list object. Each
     * non-null original flag is reset to no debug value and not changed; null entries are skipped.
     */
    public void getOriginalFlags() {
        List<RessourcesWording> originalFlags = Wording.getInstance().getListOfFlags();
        if(listOfFlags != null )
            listOfFlags.clear();
        else
            listOfFlags = new ArrayList<>();
        for(RessourcesWording flag : originalFlags) {
            if(flag != null) {
                flag.setChanged(false);
                flag.setDebugValue(null);
                listOfFlags.add(flag);
            }
        }
        notifyDataSetChanged();
    }

    public void synchOriginalFlags(){
        getOriginalFlags();
        // Removing the saved JSON means the next adapter that is built sees no stored list and
        // rebuilds it from Wording, instead of restoring the overrides.
        SharedPreferencesManager.deleteValue(EcmApplication.getContext(), SharedPreferencesManager.SharedPrefKey.S_ListFlags);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBind = true;
        RessourcesWording flag = listOfFlags.get(position);
        holder.tv_title.setText(flag.getName());
        holder.tv_description.setText(flag.getDescription());
        // A grey background marks a flag whose debug value differs from its original value; other
        // rows use the default background.
        if(flag.isChanged()) {
            holder.layout_cell.setBackgroundColor(context.getResources().getColor(R.color.g_7));
        }else{
            holder.layout_cell.setBackgroundColor(context.getResources().getColor(R.color.w_2));
        }

        // The row's current position is stored on each input view, so the shared listeners look up
        // the flag that is bound at the moment of the event rather than a captured one.
        holder.switch_flag.setTag(R.string.flag_key_switcher,position);
        holder.text_flag.setTag(R.string.flag_key_value,position);


        if(flag.getIsBool()) {
            holder.switch_flag.setVisibility(View.VISIBLE);
            holder.text_flag.setVisibility(View.GONE);
            // A debug value takes precedence over the original value, and only the exact string
            // "true" checks the switch.
            if(flag.getDebugValue() != null)
                holder.switch_flag.setChecked(flag.getDebugValue().equals("true"));
            else
                holder.switch_flag.setChecked(flag.getValue().equals("true"));

            // Recycled rows still carry this listener from an earlier bind, so the setChecked
            // above can trigger it; onBind being true makes that call a no-op.
            holder.switch_flag.setOnCheckedChangeListener(checkedListener);
            onBind = false;
        } else {
            holder.switch_flag.setVisibility(View.GONE);
            holder.text_flag.setVisibility(View.VISIBLE);
             holder.text_flag.setText(flag.getDebugValue()!= null? flag.getDebugValue() : flag.getValue());
            // Commits only on the keyboard's Done action and reads the position from the tag.
            // Returning false leaves the default Done handling in place.
            holder.text_flag.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int pos =(int) v.getTag(R.string.flag_key_value);
                    RessourcesWording flag1 = listOfFlags.get(pos);
                    String value = v.getText().toString();
                    if(flag1 != null) {
                        flag1.setDebugValue(value);
                        if(flag1.getDebugValue() != null) {
                            // A flag counts as changed only when the typed text differs from the
                            // original value: for an original value of "10", typing "10" clears
                            // the marker and typing "12" sets it.
                            flag1.setChanged(!flag1.getDebugValue().equals(flag1.getValue()));
                        } else  {
                            flag1.setChanged(false);
                        }
                        SharedPreferencesManager.setValue(EcmApplication.getContext(),
                                SharedPreferencesManager.SharedPrefKey.S_ListFlags,
                                new Gson().toJson(listOfFlags));
                        notifyDataSetChanged();
                    }
                }
                return false;
            });
            onBind = false;
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            {
                if(!onBind) {
                    int pos = (int) buttonView.getTag(R.string.flag_key_switcher);
                    RessourcesWording flag = listOfFlags.get(pos);
                    if (flag != null) {
                        // String.valueOf turns the state into "true" or "false", which is compared
                        // with the original value. For example, an original "false" switched on
                        // stores "true" and marks the flag as changed, so after the refresh its
                        // row turns grey.
                        flag.setDebugValue(String.valueOf(isChecked));
                        if(flag.getDebugValue() != null) {
                            flag.setChanged(!flag.getDebugValue().equals(flag.getValue()));
                        } else  {
                            flag.setChanged(false);
                        }
                        SharedPreferencesManager.setValue(EcmApplication.getContext(), SharedPreferencesManager.SharedPrefKey.S_ListFlags, new Gson().toJson(listOfFlags));
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };
}
