package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule;

/**
 * One time slot of the Wi-Fi schedule.
 */
public abstract class ItemScheduleWifiBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtRule;
    @Bindable
    protected Rule mRule;

    protected ItemScheduleWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtRule) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtRule = txtRule;
    }

    public abstract void setRule(@Nullable Rule rule);

    @Nullable
    public Rule getRule() {
        return mRule;
    }
}
